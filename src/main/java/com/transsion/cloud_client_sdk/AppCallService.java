/*
 * Bound Android service that lets a client process drive cloud backup, restore, sync, removal and
 * logout through an IClubCallService binder. Every call first resolves the SDK options through
 * getSDKOptions, which may start SDK init through the registered init listener. If init is still
 * missing, a call either returns -1 or reports a "no init" failure, or for some calls just
 * returns. Otherwise the call goes to CloudSDKManager, and the result comes back later as a Bundle
 * through the single callback field. That field is set by addCallBack and cleared by
 * removeCallBack, and results are dropped while it is null.
 */
package com.transsion.cloud_client_sdk;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;

import com.transsion.cloud_client_sdk.httpservice.CloudHttpHelper;
import com.transsion.cloud_client_sdk.ipc.CloudServerBizManager;
import com.transsion.cloud_download_sdk.httpservice.ResponseHelper;
import com.transsion.lib_common.handler.CloudCompletionHandler;
import com.transsion.lib_http.UtilsSdkInit;
import com.transsion.lib_http.bean.BaseResult;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.transsion.lib_interface.InterfaceLoader;
import com.transsion.lib_interface.InterfaceService;
import com.transsion.lib_interface.api.IClubCallService;
import com.transsion.lib_interface.api.IClubCallback;

import org.json.JSONObject;

public class AppCallService extends Service {
    private static final String TAG = "AppCallService";
    public static final String ACTION = "intent.action.loader";

    /**
     * Returns the live options, initializing lazily. If the manager or its options are missing, it
     * asks the listener held in CloudSDKInitHelper to init with the application context, then
     * checks again. It returns null when the manager is still missing, and also when getOptions is
     * still null; callers treat null as "not initialized".
     */
    public CloudSdkOptions getSDKOptions() {
      	LogUtils.dTag("CloudSdk,getSDKOptions", "current process name:"+android.os.Process.myProcessName()+"process id:"+android.os.Process.myPid()+"thread Id:"+ Thread.currentThread().getId());
        if (CloudSDKManager.getInstance()==null ||CloudSDKManager.getInstance().getOptions() ==null) {
            if (CloudSDKInitHelper.getCloudSDKInitListener() != null) {
                LogUtils.dTag(TAG, "getSDKOptions onSDKInit...");
                CloudSDKInitHelper.getCloudSDKInitListener().onSDKInit(this.getApplicationContext());
            }
        }

        // Second check after the init attempt, because onSDKInit may or may not have created the
        // manager.
        if(CloudSDKManager.getInstance()==null){
            LogUtils.wTag(TAG, "CloudSDKManager.getInstance() is null");
            return null;
        }else{
            return CloudSDKManager.getInstance().getOptions();
        }

    }
    /**
     * A new helper replaces this one on every onBind.
     */
    public CloudHttpHelper httpHelper;
    /**
     * The only client callback, so a later addCallBack replaces the earlier one. The completion
     * handlers read this field when they finish, not when the call was made.
     */
    public IClubCallback callback;


    @Override
    public IBinder onBind(Intent intent) {
        Log.d(TAG, "onBind...");
        httpHelper = new CloudHttpHelper();

        // Wraps the anonymous implementation as the binder returned to clients; all methods below
        // run against this service's fields.
        return InterfaceService.newService(IClubCallService.class, new IClubCallService() {
            @Override
            public void addCallBack(IBinder callback) {
                // Turns the raw binder into an IClubCallback proxy and overwrites any earlier
                // registration.
                AppCallService.this.callback = InterfaceLoader.getService(IClubCallback.class, callback);
            }

            @Override
            public void removeCallBack() {
                AppCallService.this.callback = null;
            }

            /**
             * 登出，（清云相关信息）
             * @param bundle
             */
            @Override
            public void callLogout(Bundle bundle) {
                // Steps run in this order: read openId, drop the biz token, null the access token,
                // tell the listener, then echo the caller's bundle. With no options it returns
                // silently and sends no callback.
                CloudSdkOptions options = getSDKOptions();
                LogUtils.dTag("#Login#", "AppCallService callLogout...appid:" + (options == null ? null : options.appId));
                if (null == options) {
                    return;
                }
                UtilsSdkInit instance = UtilsSdkInit.INSTANCE;
                // Read before the tokens are cleared, so the listener receives the id of the
                // session being ended.
                String openId = instance.getOpenId();
                CloudServerBizManager.INSTANCE.clearBizToken();
                instance.setAccessToken(null);
                if (options.loginChangeListener != null) {
                    LogUtils.dTag("#Login#", "AppCallService loginChangeListener !=null");
                    // Called with false as its first argument and the openId captured above.
                    options.loginChangeListener.onLoginChange(false, openId, true);
                } else {
                    LogUtils.dTag("#Login#", "AppCallService loginChangeListener ==null");
                }
                // Writes into the caller's own bundle, so whatever keys the client sent come back
                // with the result.
                bundle.putBoolean(Constants.CLOUD_SUCCESS, true);
                bundle.putString(Constants.CLOUD_MESSAGE, "loginOut notified success");
                if (callback != null) {
                    callback.callback(bundle);
                }
            }


            @Override
            public int callRecover(Bundle bundle) {
                // A return of 0 only means the request was started; the real outcome arrives later
                // through the callback with key "synchronousBackup". A return of -1 means the SDK
                // is not initialized.
                CloudSdkOptions options = getSDKOptions();
                if (options == null) {
                    if (callback != null) {
                        bundle.putBoolean(Constants.CLOUD_SUCCESS, false);
                        bundle.putString(Constants.CLOUD_MESSAGE, "no init（callRecover）");
                        callback.callback(bundle);
                    }
                    return -1;
                }
                String scene = bundle.getString(Constants.CLOUD_SCENE);
                // A missing scene falls back to the default scene from the options. For example, a
                // bundle without "scene" and options.scene "notes" gives "notes".
                if (scene == null) {
                    scene = options.scene;
                }
                // Optional; null is passed through when the key is absent.
                String deviceId = bundle.getString("deviceId");
                CloudSDKManager.getInstance().synchronousBackup(scene, deviceId, new CloudCompletionHandler() {
                    @Override
                    public void complete(String scene, BaseResult<JSONObject> result, String code) {
                        // The field is copied into a local once, so a removeCallBack on another
                        // thread between the null check and the call cannot cause a
                        // NullPointerException.
                        IClubCallback cb = callback;
                        if (cb != null) {
                            // Success uses a fresh bundle, while the failure path above reuses the
                            // caller's bundle.
                            Bundle bundle = new Bundle();
                            bundle.putBoolean(Constants.CLOUD_SUCCESS, result.success());
                            bundle.putString(Constants.CLOUD_MESSAGE, result.getMessage());
                            bundle.putInt(Constants.CLOUD_CODE, result.getCode());
                            bundle.putString("key", "synchronousBackup");
                            cb.callback(bundle);
                        }
                    }
                });
                return 0;
            }

            @Override
            public int callBackup(Bundle bundle) {
                // Same contract as callRecover: -1 when not initialized, 0 when started. The
                // result comes back under key "saveBackup".
                CloudSdkOptions options = getSDKOptions();
                if (options == null) {
                    if (callback != null) {
                        bundle.putBoolean(Constants.CLOUD_SUCCESS, false);
                        bundle.putString(Constants.CLOUD_MESSAGE, "no init（callBackup）");
                        callback.callback(bundle);
                    }
                    return -1;
                }

                String scene = bundle.getString(Constants.CLOUD_SCENE);
                if (scene == null) {
                    scene = options.scene;
                }
                CloudSDKManager.getInstance().saveBackup(scene, new CloudCompletionHandler() {
                    @Override
                    public void complete(String scene, BaseResult<JSONObject> result, String code) {
                        IClubCallback cb = callback;
                        if (cb != null) {
                            Bundle bundle = new Bundle();
                            bundle.putBoolean(Constants.CLOUD_SUCCESS, result.success());
                            bundle.putString(Constants.CLOUD_MESSAGE, result.getMessage());
                            bundle.putInt(Constants.CLOUD_CODE, result.getCode());
                            bundle.putString("key", "saveBackup");
                            cb.callback(bundle);
                        }
                    }
                });
                return 0;
            }

            @Override
            public void newSyncTPMS(Bundle bundle) {
                LogUtils.dTag(TAG, "newSyncTPMS...");
                // With a null bundle it returns silently and sends no callback. The options are
                // still resolved first, so init can still be triggered.
                CloudSdkOptions options = getSDKOptions();
                if (null == bundle) {
                    return;
                }
                if (options == null) {
                    if (callback != null) {
                        bundle.putBoolean(Constants.CLOUD_SUCCESS, false);
                        bundle.putString(Constants.CLOUD_MESSAGE, "no init（newSyncTPMS）");
                        callback.callback(bundle);
                    }
                    return;
                }
                // The callback gets a result only when a TPMS listener is set. The scene comes
                // straight from the bundle, with no fallback to the default scene.
                if (options.tpmsListener != null) {
                    boolean success = options.tpmsListener.onSyncNewTPMS(bundle.getString(Constants.CLOUD_SCENE));
                    if (callback != null) {
                        Bundle bundleCallback = new Bundle();
                        bundleCallback.putBoolean(Constants.CLOUD_SUCCESS, success);
                        bundleCallback.putString("key", "newSyncTPMS");
                        callback.callback(bundleCallback);
                    }
                }
            }

            @Override
            public void changeSyncEnable(Bundle bundle) {
                if (null == bundle) {
                    return;
                }
                CloudSdkOptions options = getSDKOptions();
                if (null == options) {
                    return;
                }
                // Stored on the shared options before the listener is told, so the listener sees
                // the new value when it reads the options.
                options.syncEnable = (bundle.getBoolean("key_sync_enable"));
                if (options.syncEnableChangeListener != null) {
                    options.syncEnableChangeListener.onEnableChange(bundle.getBoolean("key_sync_enable"));
                }
            }

            @Override
            public int callSync(Bundle bundle) {
                // Resolves the scene and the operate version, then starts a download; it returns 0
                // when started and -1 when not initialized. The result reaches the callback under
                // key "callSync", along with the version and scene that were used.
                CloudSdkOptions options = getSDKOptions();
                if (options == null) {
                    if (callback != null) {
                        bundle.putBoolean(Constants.CLOUD_SUCCESS, false);
                        bundle.putString(Constants.CLOUD_MESSAGE, "no init（callSync）");
                        callback.callback(bundle);
                    }
                    return -1;
                }

                String defaultScene = options.scene;
                String scene = null != bundle.getString(Constants.CLOUD_SCENE) ? bundle.getString(Constants.CLOUD_SCENE) : defaultScene;

                // -1 is a sentinel meaning "no version supplied". An explicitly negative value in
                // the bundle also takes the fallback below.
                Long operateVersion = (long) -1;
                if (bundle.containsKey(Constants.CLOUD_OPERATE_VERSION)) {
                    operateVersion = bundle.getLong(Constants.CLOUD_OPERATE_VERSION);
                }
                // Fallback: read "operateVersion_<scene>" from the store named options.tag,
                // defaulting to 0. For the default scene, the larger of that value and the
                // in-memory one wins and is written back. For example, stored 5 and in-memory 8
                // gives 8.
                if (operateVersion < 0) {
                    operateVersion = SPUtils.getInstance(options.tag).getLong("operateVersion_" + scene, 0L);
                    if (options.scene.equals(scene)) {
                        options.operateVersion = Math.max(operateVersion, options.operateVersion);
                        operateVersion = options.operateVersion;
                    }
                }
                // Counts as auto sync only when the type equals SYNC_TYPE_SWITCH_ON (1); a missing
                // key reads as 0, which is SYNC_TYPE_NORMAL.
                boolean isAutoSync = bundle.getInt(Constants.KEY_SYNC_TYPE, 0) == Constants.SYNC_TYPE_SWITCH_ON;
                // Final copies for the handler, which puts them back into the result bundle.
                final Long finalOperateVersion = operateVersion;
                final String finalScene = scene;
                CloudSDKManager.getInstance().download(scene, operateVersion, isAutoSync, new CloudCompletionHandler() {
                    @Override
                    public void complete(String fileName, BaseResult<JSONObject> result, String code) {
                        LogUtils.wTag("callSync-complete ", "success: " + result.success());
                        IClubCallback cb = callback;
                        if (cb != null) {
                            Bundle bundle = new Bundle();
                            bundle.putBoolean(Constants.CLOUD_SUCCESS, result.success());
                            bundle.putString(Constants.CLOUD_MESSAGE, result.getMessage());
                            bundle.putInt(Constants.CLOUD_CODE, result.getCode());
                            bundle.putString("fileName", fileName);
                            bundle.putString("key", "callSync");
                            bundle.putLong(Constants.CLOUD_OPERATE_VERSION, finalOperateVersion);
                            bundle.putString(Constants.CLOUD_SCENE, finalScene);
                            cb.callback(bundle);
                        }
                    }
                }, options.current, options.size, true);
                return 0;

            }

            @Override
            public void cancelBackup() {
                // Cancels through the manager and sends no callback.
                CloudSDKManager.getInstance().cancelBackup(true);
            }

            /**
             * 根据bundle中的scene删除某个业务下面所有的sync数据
             * @param bundle 一定包含 scene
             */
            @Override
            public void callRemoveSync(Bundle bundle) {
                // Deletes all sync data of one scene. When the SDK is not initialized, it sends a
                // failure callback. An empty scene or a missing syncDataProcessor ends the call
                // with no callback.
                LogUtils.wTag("callRemoveSync", "scene: " + bundle.getString(Constants.CLOUD_SCENE));
                CloudSdkOptions options = getSDKOptions();
                if (null == options) {
                    LogUtils.eTag("callRemoveSync", "sdk no init,return");
                    if (callback != null) {
                        bundle.putBoolean(Constants.CLOUD_SUCCESS, false);
                        bundle.putString(Constants.CLOUD_MESSAGE, "no init（callRemoveSync）");
                        callback.callback(bundle);
                    }
                    return;
                }
                // The literal "scene" is the same key as Constants.CLOUD_SCENE.
                String scene = bundle.getString("scene");
                if (TextUtils.isEmpty(scene)) return;
                if (null != options.syncDataProcessor) {
                    // The remote local id is looked up by options.tag, the same name that keys the
                    // operate-version store.
                    boolean isSuccess = options.syncDataProcessor.deleteAllData(scene, ResponseHelper.INSTANCE.getRemoteLocalId(options.tag));
                    LogUtils.wTag("callRemoveSync", "deleteAllData isSuccess: " + isSuccess);
                    // On success, three resets follow: the in-memory version (only when this is
                    // the default scene), the persisted "operateVersion_<scene>", and the
                    // id/localId map. Together they make the next callSync for this scene start
                    // from version 0.
                    if (isSuccess) {
                        // 如果删除成功，则将本地的操作版本保存值恢复为0
                        // 1、同步操作版本为0
                        if (scene.equals(options.scene)) options.operateVersion = 0L;
                        // 2、本地保存的该场景下恢复保存操作版本值为0
                        SPUtils.getInstance(options.tag).put("operateVersion_" + scene, 0L);
                        // 3、清除id和localId的KV
                        CloudSDKManager.getInstance().clearIDAndLocalIDKV();
                    }
                    // 回调通知sdk使用者是否删除成功
                    if (callback != null) {
                        // A fresh bundle under key "removeSync", carrying the scene and the result
                        // of the delete.
                        Bundle resultBundle = new Bundle();
                        resultBundle.putBoolean(Constants.CLOUD_SUCCESS, isSuccess);
                        resultBundle.putString(Constants.CLOUD_SCENE, scene);
                        resultBundle.putString("key", "removeSync");
                        callback.callback(resultBundle);
                    }
                }
            }
        });
    }


    @Override
    public void onCreate() {
        super.onCreate();
        // Only logs; all setup happens in onBind.
        Log.d(TAG, "onCreate()");
    }


    @Override
    public void onDestroy() {
        Log.d(TAG, "onDestroy()");
        super.onDestroy();

    }

}
