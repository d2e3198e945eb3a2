/*
 * Passes connection events on to registered ApiServerLifeCycle listeners. A timeout is reported as
 * onError with code 0 and an empty message; connect and disconnect go to their own callbacks.
 * Listeners are called in registration order, and because duplicates are not registered, each gets
 * an event at most once.
 */
package com.transsion.apiinvoke.invoke.lifecycle;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ApiServerLifeCycleObserver {

    private List<ApiServerLifeCycle> lifeCycles = Collections.synchronizedList(new ArrayList<ApiServerLifeCycle>());

    public void onConnectTimeout() {
        // Iterating a Collections.synchronizedList requires holding the list's own lock by hand;
        // the wrapper locks only single calls.
        synchronized (lifeCycles) {
            for (ApiServerLifeCycle serviceLifeCycle:lifeCycles) {
                serviceLifeCycle.onError(0, "");
            }
        }
    }

    public void onServiceConnected() {
        synchronized (lifeCycles) {
            for (ApiServerLifeCycle serviceLifeCycle:lifeCycles) {
                serviceLifeCycle.onConnected();
            }
        }
    }

    public void onServiceDisconnected() {
        synchronized (lifeCycles) {
            for (ApiServerLifeCycle serviceLifeCycle:lifeCycles) {
                serviceLifeCycle.onDisConnected();
            }
        }
    }

    public synchronized void registerLifeCycle(ApiServerLifeCycle serviceLifeCycle) {
        // The contains check keeps one listener from being registered twice.
        if (!lifeCycles.contains(serviceLifeCycle)) {
            lifeCycles.add(serviceLifeCycle);
        }
    }

    public synchronized void unRegisterLifeCycle(ApiServerLifeCycle serviceLifeCycle) {
        lifeCycles.remove(serviceLifeCycle);
    }
}
