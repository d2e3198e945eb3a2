/*
 * Static registry of API entries and channel entries shared by the whole process. Registration
 * loads a class and reflectively calls its static loadApiRouters(Map) and loadApiChannels(Map),
 * passing the live maps so that class fills them directly. Single APIs and channels can also be
 * added one at a time. Lookups read each map under that map's own monitor, and findChannel maps a
 * service name to a channel that lists it.
 */
package com.transsion.apiinvoke.common.router;

import com.transsion.apiinvoke.common.ApiInvokeLog;
import com.transsion.apiinvoke.common.annotation.RouterApi;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class ApiRouterManager {
    private ApiRouterManager() {

    }

    private static Map<String, ChannelEntity> channelMap = new HashMap<>();
    private static Map<String, APIClassEntity> routerMap = new HashMap<>();

    private static final String REGISTER_MANAGER_METHOD = "loadApiRouters";
    private static final String REGISTER_CHANNEL_METHOD = "loadApiChannels";

    /**
     * Class names whose router loader has already run. It is guarded by the routerMap monitor and
     * keeps loadApiRouters to one run per class name.
     */
    private static List<String> registerList = new ArrayList<>();

    /**
     * Double-checked locking on the volatile instance. Every member is static, so the instance
     * holds no state of its own.
     */
    public static ApiRouterManager getInstance() {
        if (instance == null) {
            synchronized (ApiRouterManager.class) {
                if (instance == null) {
                    instance = new ApiRouterManager();
                }
            }
        }
        return instance;
    }

    /**
     * Returns false only when the class cannot be found. Exceptions from the loader methods are
     * printed, and the result is still true.
     */
    public static boolean register(String className) {
        try {
            Class<?> routerManagerClass = Class.forName(className);
            register(routerManagerClass);
            return true;
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        return false;
    }

    public static void register(String className, ClassLoader classLoader) {
        try {
            // The true argument runs the class's static initialiser before its loaders are
            // invoked. Unlike the one-argument form, a missing class is only printed and no result
            // is returned.
            Class<?> routerManagerClass = Class.forName(className, true, classLoader);
            register(routerManagerClass);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    public static void register(Class routerManagerClazz) {
        registerApiRouter(routerManagerClazz);
        registerChannel(routerManagerClazz);
    }


    /**
     * Only the first RouterApi annotation is used, and the entry is keyed by its apiName,
     * replacing any earlier entry with that name. A class without the annotation is ignored.
     */
    public static void registerApi(Class clazz) {
        RouterApi[] annotations = (RouterApi[]) clazz.getAnnotationsByType(RouterApi.class);
        if (annotations == null || annotations.length == 0) {
            return;
        }
        RouterApi routerApi = annotations[0];
        APIClassEntity entity = APIClassEntity.createLocalServer(routerApi.packageName(),
                routerApi.apiName(), clazz, routerApi.constructorType(), routerApi.livingTime());

        synchronized (routerMap) {
            routerMap.put(entity.apiName, entity);
        }
    }

    public static void addLocalChannel(String channelName, String[] channelService) {
        synchronized (channelMap) {
            channelMap.put(channelName, ChannelEntity.createLocalChannel(channelName, channelService));
        }
    }

    public static void addNewChannel(ChannelEntity channel) {
        synchronized (channelMap) {
            channelMap.put(channel.channelName, channel);
        }
    }

    /**
     * Reads under the same lock that writers take.
     */
    public static ChannelEntity getChannel(String channel) {
        synchronized (channelMap) {
            return channelMap.get(channel);
        }
    }

    /**
     * Returns the live map, not a copy. Code that reads or changes it should synchronize on the
     * map, as the methods here do.
     */
    public static Map<String, ChannelEntity> getChannelMap() {
        return channelMap;
    }

    public static ChannelEntity findChannel(String serviceName) {
        synchronized (channelMap) {
            // HashMap order is unspecified, so when two channels list the same service, which one
            // is returned is not fixed. Null entries and entries without services are skipped.
            for (Map.Entry<String, ChannelEntity> item : channelMap.entrySet()) {
                ChannelEntity channelEntity = item.getValue();
                if (channelEntity == null) {
                    continue;
                }
                if (channelEntity.channelService != null && channelEntity.channelService.length != 0) {
                    for (String service : channelEntity.channelService) {
                        if (service.equals(serviceName)) {
                            return channelEntity;
                        }
                    }
                }
            }
            return null;
        }
    }

    public static APIClassEntity getApiEntity(String classPackage) {
        synchronized (routerMap) {
            return routerMap.get(classPackage);
        }
    }

    /**
     * This is also the live map, shared with the lookups here.
     */
    public static Map<String, APIClassEntity> getRouterMap() {
        return routerMap;
    }

    public static boolean isInService(String classPackage) {
        synchronized (routerMap) {
            return routerMap.containsKey(classPackage);
        }
    }

    public static void listRegisterChannel() {
        synchronized (channelMap) {
            for (Map.Entry<String, ChannelEntity> entry : channelMap.entrySet()) {
                ApiInvokeLog.logInfo("ApiRouterManager", "channel  ==>>  channel " + entry.getKey() + " entity : " + entry);
            }
        }
    }

    public static void listRegisterServer() {
        synchronized (routerMap) {
            for (Map.Entry<String, APIClassEntity> entry : routerMap.entrySet()) {
                ApiInvokeLog.logInfo("ApiRouterManager", "api ==>>  key " + entry.getKey() + " entity : " + entry);
            }
        }
    }

    private static volatile ApiRouterManager instance;

    private static void registerApiRouter(Class routerManagerClazz) {
        synchronized (routerMap) {
            // A null class or an already-recorded class name returns early. The name is recorded
            // before the loader is called, so a loader that throws is not retried.
            if (routerManagerClazz == null || registerList.contains(routerManagerClazz.getName())) {
                return;
            }
            registerList.add(routerManagerClazz.getName());
            Method method = null;
            try {
                method = routerManagerClazz.getMethod(REGISTER_MANAGER_METHOD, Map.class);
                // The loader is static, so the receiver is null; it writes straight into routerMap
                // while that map's monitor is held.
                method.invoke(null, routerMap);
            } catch (IllegalAccessException | NoSuchMethodException | InvocationTargetException e) {
                e.printStackTrace();
            }
            ApiInvokeLog.logInfo("ApiRouterManager", "init success ");
        }
    }

    private static void registerChannel(Class routerManagerClazz) {
        synchronized (channelMap) {
            // There is no seen-list check here, so registering the same class again reruns
            // loadApiChannels and puts into channelMap again.
            if (routerManagerClazz != null) {
                Method method = null;
                try {
                    method = routerManagerClazz.getMethod(REGISTER_CHANNEL_METHOD, Map.class);
                    method.invoke(null, channelMap);
                } catch (IllegalAccessException | NoSuchMethodException | InvocationTargetException e) {
                    e.printStackTrace();
                }
                ApiInvokeLog.logInfo("ApiRouterManager", "init success ");
            }
        }
    }
}
