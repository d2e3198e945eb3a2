/*
 * Keeps one IApiService and one APIConnection per apiName, where apiName comes from the class's
 * RouterApi annotation. connect reads the annotation and reuses a service cached in
 * mApiServiceMap, or builds one through serviceCreate. serviceCreate prefers an instance added
 * with registerService; otherwise it calls the no-arg constructor or a static getInstance. connect
 * then asks connectApiService to open or reopen the connection. getConnectApi returns only
 * services that connect has already cached.
 */
package com.transsion.apiinvoke.invoke.connect;

import com.transsion.apiinvoke.IApiService;
import com.transsion.apiinvoke.common.annotation.RouterApi;
import com.transsion.apiinvoke.invoke.ApiInvokeException;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ChannelServiceManager {

    /**
     * Instances supplied through registerService, keyed by apiName. serviceCreate checks here
     * before building anything.
     */
    private final Map<String, IApiService> mDynamicServiceInstance = new ConcurrentHashMap<>();
    /**
     * Services handed out by connect, keyed by apiName. Once an entry is set, later connects reuse
     * it instead of building a new one.
     */
    private final Map<String, IApiService> mApiServiceMap = new ConcurrentHashMap<>();
    private final Map<String, APIConnection> mApiConnected = new ConcurrentHashMap<>();

    /**
     * Creates and starts a connection on first use. Later calls restart it only when it is neither
     * connected nor connecting, so repeated connect calls do not start parallel attempts. Being
     * synchronized keeps the state check and the start as one step.
     */
    private synchronized void connectApiService(String apiName, IApiService apiService) {
        APIConnection connection = mApiConnected.get(apiName);
        if (connection == null) {
            connection = new APIConnection(apiService);

            connection.connectServer();

            mApiConnected.put(apiName, connection);
        } else if (connection.getConnectState() != ConnectState.connected) {
            //连接已经在中，不重复进行连接
            if (connection.getConnectState() == ConnectState.connecting) {
                return;
            }
            connection.connectServer();
        }
    }

    /**
     * Service 创建返回实例，考虑到只维护一份
     * 所以 service 的创建，单例的形式进行维护，
     * 支持直接new 和 getInstance两种方式 constructorType 1 new   2 getInstance
     * getInstance规范如下：
     *  //service类中定义
     *  public static AndroidProcessImp getInstance() {
     *      return InstanceHolder.INSTANCE;
     *  }
     *  private static class InstanceHolder {
     *       private static final AndroidProcessImp INSTANCE = new AndroidProcessImp();
     *   }
     */
    @SuppressWarnings("unchecked")
    private <T extends IApiService> T serviceCreate(Class<T> apiServiceClass, RouterApi routerApi) throws ApiInvokeException {
        // A value of 1 selects the no-arg constructor through newInstance; any other value selects
        // the static getInstance method.
        int constructorType = routerApi.constructorType();
        String apiName = routerApi.apiName();
        T service = null;

        try {
            service = (T) mDynamicServiceInstance.get(apiName);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // A registered instance takes priority over both ways of construction.
        if (null != service) {
            return service;
        } else if (1 == constructorType) {
            try {
                service = apiServiceClass.newInstance();
            } catch (Exception e) {
                e.printStackTrace();
                //service 创建异常 不进行接口调用
                throw new ApiInvokeException(408, "service new instance error...");
            }
        } else {
            try {
                // getDeclaredMethod finds only a method declared on this class itself, not an
                // inherited one. invoke(null) works only if that method is static.
                Method getInstanceMethod = apiServiceClass.getDeclaredMethod("getInstance");
                service = (T) getInstanceMethod.invoke(null);
            } catch (InvocationTargetException | NoSuchMethodException| IllegalAccessException e) {
                e.printStackTrace();
                throw new ApiInvokeException(408, "service getInstance error...");
            }
        }
        return service;
    }

    public <T extends IApiService> IApiService connect(Class<T> serviceClass) {
        //check api service
        RouterApi[] annotations = serviceClass.getAnnotationsByType(RouterApi.class);
        // Classes without a RouterApi annotation are rejected with code 405 before anything is
        // created.
        if (annotations.length == 0) {
            throw new ApiInvokeException(405, "service not a valid RouterApi...");
        }

        RouterApi routerApi = annotations[0];
        //利用map 保证了service对象的单例模式，同时也维护了一份service 的引用
        IApiService apiService;
        String apiName = routerApi.apiName();
        // Locking the map makes lookup, creation and insertion one step, so two threads connecting
        // the same apiName receive the same service object.
        synchronized (mApiServiceMap) {
           IApiService curService = mApiServiceMap.get(apiName);
           if (null == curService) {
               curService = serviceCreate(serviceClass, routerApi);
               // A service that is itself a connection starts its own server link before it is
               // cached.
               if (curService instanceof APIConnection) {
                   ((APIConnection) curService).connectServer();
               }

               mApiServiceMap.put(routerApi.apiName(), curService);
           }

           // Runs for cached services too, so a dropped connection is started again the next time
           // connect is called.
           connectApiService(apiName, curService);

           apiService = curService;
        }

        return apiService;
    }

    public synchronized IApiService getConnectApi(String apiName) {
        return mApiServiceMap.get(apiName);
    }

    public void registerService(String apiName, IApiService client) {
        mDynamicServiceInstance.put(apiName, client);
    }

    public void unRegisterService(String apiName) {
        mDynamicServiceInstance.remove(apiName);
    }
}
