/*
 * Plain holder of one service's registration. Its fields are public and mutable, and
 * createLocalServer fills all five straight from its arguments without checking them.
 */
package com.transsion.apiinvoke.common.router;

/** A @RouterApi service of this process, as a router map or ApiRouterManager.registerApi lists it. */
public class APIClassEntity {
    public String packageName;
    public String apiName;
    /**
     * LocalChannel passes this to its service manager as Class<IApiService> through an unchecked
     * cast.
     */
    public Class<?> apiClass;
    public int constructorType;
    public long livingTime;

    public static APIClassEntity createLocalServer(String packageName, String apiName, Class<?> apiClass,
                                                   int constructorType, long livingTime) {
        APIClassEntity entity = new APIClassEntity();
        entity.packageName = packageName;
        entity.apiName = apiName;
        entity.apiClass = apiClass;
        entity.constructorType = constructorType;
        entity.livingTime = livingTime;
        return entity;
    }
}
