/*
 * Keys and codes shared by the Bundles sent through AppCallService. The scene, operateVersion,
 * success, message and code keys label request and result values. KEY_SYNC_TYPE with
 * SYNC_TYPE_SWITCH_ON marks an automatic sync in callSync. The OPERATE_TYPE values number
 * operation kinds.
 */
package com.transsion.cloud_client_sdk;

/**
 * @Description Static Value
 */
public class Constants {

    public final static String CLOUD_BIZ_LOGIN_SERVICE = "com.transsion.cloudserver.ipc.CloudServerService";
    public final static String CLOUD_NAME = "com.transsion.cloudserver";
    public final static String KEY_SYNC_TYPE = "key_sync_type";

    public static final int SYNC_TYPE_NORMAL = 0;
    public static final int SYNC_TYPE_SWITCH_ON = 1;

    /**
     * The same value as the literal "scene" that callRemoveSync reads.
     */
    public static final String  CLOUD_SCENE = "scene";

    public static final String  CLOUD_OPERATE_VERSION = "operateVersion";
    public static final String  CLOUD_SUCCESS = "success";
    public static final String  CLOUD_MESSAGE = "message";
    public static final String  CLOUD_CODE = "code";
    public static final String  CLOUD_APP_ID = "appId";


    public static final int OPERATE_TYPE_DELETE = 0;
    public static final int OPERATE_TYPE_CREATE= 1;
    public static final int OPERATE_TYPE_UPDATE = 2;
    public static final int OPERATE_TYPE_DELETE_TRUE = 3;

    public static final int OPERATE_TYPE_RECOVER = 4;

}
