package com.transsion.apiinvoke.invoke.lifecycle;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ApiServerLifeCycleObserver {

    private List<ApiServerLifeCycle> lifyCycles = Collections.synchronizedList(new ArrayList<ApiServerLifeCycle>());

    public void onConnectTimeout() {
        synchronized (lifyCycles) {
            for (ApiServerLifeCycle serviceLifeCycle:lifyCycles) {
                serviceLifeCycle.onError(0, "");
            }
        }
    }

    public void onServiceConnected() {
        synchronized (lifyCycles) {
            for (ApiServerLifeCycle serviceLifeCycle:lifyCycles) {
                serviceLifeCycle.onConnected();
            }
        }
    }

    public void onServiceDisconnected() {
        synchronized (lifyCycles) {
            for (ApiServerLifeCycle serviceLifeCycle:lifyCycles) {
                serviceLifeCycle.onDisConnected();
            }
        }
    }

    public synchronized void registerLifeCycle(ApiServerLifeCycle serviceLifeCycle) {
        if (!lifyCycles.contains(serviceLifeCycle)) {
            lifyCycles.add(serviceLifeCycle);
        }
    }

    public synchronized void unRegisterLifeCycle(ApiServerLifeCycle serviceLifeCycle) {
        lifyCycles.remove(serviceLifeCycle);
    }
}
