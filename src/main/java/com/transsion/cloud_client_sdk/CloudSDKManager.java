/*
 * Gives an app one entry point for cloud upload, removal, download, backup and sync: init builds a
 * single instance that wires an upload manager, a download manager and an HTTP helper from one
 * options object. Almost every public operation first runs checkBizLogin, which reports in a
 * Bundle whether an access token is available, asking CloudServerBizManager to log in when none is
 * cached. Only after that does the request reach a manager or the helper, usually with its handler
 * wrapped by checkLoginError. Shared state lives on options: its tag names the per-account
 * preferences store and is rewritten when the open id changes, and its operateVersion is raised to
 * the stored per-scene version whenever the default scene's version is resolved. init must run
 * before getInstance returns anything but null.
 */
package com.transsion.cloud_client_sdk;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.transsion.cloud_client_sdk.db.transfer.download.PDDownloadManager;
import com.transsion.cloud_client_sdk.db.transfer.download.PDOnDownloadListener;
import com.transsion.cloud_client_sdk.db.transfer.upload.DiskUploadManager;
import com.transsion.cloud_client_sdk.httpservice.CloudHttpHelper;
import com.transsion.cloud_client_sdk.httpservice.bean.BackupData;
import com.transsion.cloud_client_sdk.httpservice.bean.NoSyncCountRequest;
import com.transsion.cloud_client_sdk.ipc.CloudServerBizManager;
import com.transsion.cloud_client_sdk.listener.LoginChangeListener;
import com.transsion.cloud_client_sdk.listener.SyncEnableChangeListener;
import com.transsion.cloud_client_sdk.listener.SyncNewTPMSListener;
import com.transsion.cloud_download_sdk.DownLoadOptions;
import com.transsion.cloud_download_sdk.DownloadApiImpl;
import com.transsion.cloud_download_sdk.DownloadManager;
import com.transsion.cloud_download_sdk.httpservice.ResponseHelper;
import com.transsion.cloud_download_sdk.info.DataInfo;
import com.transsion.cloud_download_sdk.info.DownloadInfo;
import com.transsion.cloud_download_sdk.model.CloudFile;
import com.transsion.cloud_upload_sdk.httpservice.info.PreUploadDataInfo;
import com.transsion.cloud_upload_sdk.httpservice.info.PreUploadInfo;
import com.transsion.cloud_upload_sdk.httpservice.info.UploadFileSourceInfo;
import com.transsion.cloud_upload_sdk.storage.Configuration;
import com.transsion.cloud_upload_sdk.storage.UploadManager;
import com.transsion.cloud_upload_sdk.utils.AsyncRun;
import com.transsion.cloud_upload_sdk.v2.UploadFile;
import com.transsion.cloud_upload_sdk.v2.listener.UploadListener;
import com.transsion.lib_common.AthenaLogUtil;
import com.transsion.lib_common.CountryDetector;
import com.transsion.lib_common.OSAndPlatformUtil;
import com.transsion.lib_common.handler.CloudCancelHandler;
import com.transsion.lib_common.handler.CloudCompletionHandler;
import com.transsion.lib_common.handler.CloudProgressHandler;
import com.transsion.lib_common.router.ApiManager;
import com.transsion.lib_common.router.CommonRouterImpl;
import com.transsion.lib_common.tpms.TPMSManager;
import com.transsion.lib_http.UtilsSdkInit;
import com.transsion.lib_http.bean.BaseResult;
import com.transsion.lib_http.router.ILibUserRouter;
import com.transsion.lib_http.router.RouterManager;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.transsion.lib_interface.api.IClubCallback;

import analytics.AnalyticsInitializer;

import app.adid.AdvertisingIdCache;

import java.io.File;
import java.util.List;
import java.util.Map;

import kotlin.Unit;

import org.json.JSONObject;

import kotlin.coroutines.Continuation;

/**
 * Public methods read options and the managers directly without null checks, so they assume init
 * has already run in this process.
 */
public class CloudSDKManager {

    /**
     * Stays null until the first init call, so getInstance before init returns null.
     */
    private static CloudSDKManager mInstance;

    /**
     * The first call creates the instance with double-checked locking on the class. Later calls
     * only replace the options object: the upload and download managers keep the configuration
     * objects built on the first call, while anything that reads options directly (scene, tag,
     * operateVersion, listeners, appId) sees the new object.
     */
    public static void init(Context context, CloudSdkOptions cloudSdkOptions) {
        if (mInstance == null) {
            synchronized (CloudSDKManager.class) {
                if (mInstance == null) {
                    mInstance = new CloudSDKManager(context, cloudSdkOptions);
                }
            }
        } else {
            mInstance.setOptions(cloudSdkOptions);
        }
    }

    public static CloudSDKManager getInstance() {
        return mInstance;
    }

    /**
     * Context handed to init, used to initialize the disk upload and PD download singletons when
     * cloudSpaceEnable is set.
     */
    public Context mContext;
    /**
     * Shared and mutable. checkBizLogin rewrites its tag when the open id changes, and the
     * operate-version resolution in uploadJson, download and getNoSyncCount writes back
     * operateVersion. Every later call sees these changes.
     */
    public CloudSdkOptions options;
    /**
     * 上传模块
     */
    public UploadManager mUploadManager;
    /**
     * 下载模块
     */
    public DownloadManager mDownloadManager;

    /**
     * Sends the file-id, no-sync-count, backup, cancel and token-login requests. It is created
     * once in the constructor and reused by every call.
     */
    public CloudHttpHelper helper;

    /**
     * Runs the one-time setup. Both managers and the helper must exist before any public method
     * runs, and the download API registered last wraps the download manager built above.
     */
    private CloudSDKManager(Context context, CloudSdkOptions options) {
        LogUtils.dTag("#Tracking---okhttp#", "CloudSDKManager...");
        mContext = context;
        this.options = options;
        // The logging, HTTP, TPMS, advertising-id and router setup runs only when the host package
        // is not the cloud server package. Inside that package this whole block is skipped.
        if (!"com.transsion.cloudserver".equals(mContext.getPackageName())) {
            LogUtils.dTag("#Tracking---okhttp#", "CloudSDKManager...is not in cloudserver,should init tpms and others.");
            AthenaLogUtil.INSTANCE.init(context, 7917, false);
            // Hands the HTTP layer the identity collected here: debug flag, version name and
            // package name from options, device name and custom value, the MCC, this SDK's fixed
            // version string, the installed cloud server app's version name and the OS version.
            UtilsSdkInit.INSTANCE.init(options.isDebug, options.versionName, options.packageName,
                    OSAndPlatformUtil.INSTANCE.getDeviceName(),
                    CountryDetector.INSTANCE.getMCC(context),
                    getClientSDKVersionName(), getClientAPPVersionName(context),
                    OSAndPlatformUtil.INSTANCE.getDeviceCustom(),
                    OSAndPlatformUtil.INSTANCE.getOsVersion());
            LogUtils.dTag("#Tracking---okhttp#", "CloudSDKManager...setTPMSConfig,appId:" + options.appId);
            // Pairs options.appId with the TPMS id that TPMSManager returns for that appId on this
            // device.
            UtilsSdkInit.INSTANCE.setTPMSConfig(options.appId, TPMSManager.INSTANCE.getTPMSId(context, options.appId));
            // Runs on the single-thread pool, keeping these lookups off the caller's thread. The
            // advertising id is fetched first, and only then is the VAID read and handed to
            // UtilsSdkInit.
            ThreadUtils.getSinglePool().execute(() -> {
                AdvertisingIdCache.getAdvertisingId();
                UtilsSdkInit.INSTANCE.setVaid(AnalyticsInitializer.getAppVAID(context));
            });

            // Registers a user router whose methods report no login, no cloud-server auth and no
            // expired token. Its authorize, refresh and clear do nothing, and reLogin plus every
            // token and id getter return null. Login state in this class is tracked through
            // UtilsSdkInit and checkBizLogin.
            RouterManager.INSTANCE.init(new CommonRouterImpl(), new ILibUserRouter() {
                @Override
                public boolean isPalmIdLogin() {
                    return false;
                }

                @Override
                public boolean useCloudServerAuth() {
                    return false;
                }

                @Override
                public boolean isTokenExpired() {
                    return false;
                }

                @Override
                public void authorize() {

                }

                @Override
                public void refreshToken() {

                }

                @Override
                public void clearToken() {

                }

                @Nullable
                @Override
                public Object reLogin(@NonNull Activity activity, @NonNull Continuation<? super Unit> continuation) {
                    return null;
                }

                @Override
                public String getAccessToken() {
                    return null;
                }

                @Override
                public String getUniqueId() {
                    return null;
                }

                @Override
                public String getOpenId() {
                    return null;
                }
            });
        }

        // Download options are built from the same options values as the upload configuration
        // below: HTTP client, executor, scene, package name, operate version, default directory
        // and listener. This way both managers start out agreeing on them.
        DownLoadOptions downLoadOptions = new DownLoadOptions.Builder()
                .setOkHttpClient(options.getOkHttpClient())
                .setExecutor(options.mExecutor)
                .setBaseUrl(options.baseUrl)
                .setRetryCount(options.retryCount)
                .setRetrofit(options.retrofit)
                .setSyncDataProcessor(options.syncDataProcessor)
                .setCurrent(options.current)
                .setOperateVersion(options.operateVersion)
                .setScene(options.scene)
                .setSize(options.size)
                .setPackageName(options.packageName)
                .setListener(options.listener)
                .defaultFileDir(options.defaultFileDir)
                .build();
        // The download manager comes from DownloadManager's companion init. The instance it
        // returns is the one every download method, and the ApiManager registration below, works
        // with.
        mDownloadManager = DownloadManager.Companion.init(downLoadOptions);

        // The options listener also serves as the upload progress handler here.
        // setUpCloudProgressHandler can replace it on the configuration later.
        Configuration configuration = new Configuration.Builder()
                .setOkHttpClient(options.getOkHttpClient())
                .setExecutor(options.mExecutor)
                .setPackageName(options.packageName)
                .setOperateVersion(options.operateVersion)
                .setDefaultFileDir(options.defaultFileDir)
                .setProgressHandler(options.listener)
                .useConcurrentResumeUpload(options.isUseConcurrent)
                .setScene(options.scene)
                .build();
        // Built once from the configuration above. checkBizLogin later changes only its tag,
        // through getConfig.
        mUploadManager = new UploadManager(configuration);

        // The DiskUploadManager and PDDownloadManager singletons are initialized only when
        // cloudSpaceEnable is set. The task-management methods below call them regardless of the
        // flag.
        if (options.cloudSpaceEnable) {
            DiskUploadManager.instance.init(mContext);
            PDDownloadManager.instance.init(mContext);
        }

        // One helper is shared by every backup, file-id, no-sync-count and token-login call.
        this.helper = new CloudHttpHelper();

        // Publishes a DownloadApiImpl wrapping mDownloadManager through ApiManager, so code
        // reaching downloads via ApiManager shares this manager.
        ApiManager.INSTANCE.setMDownloadApi(new DownloadApiImpl(mDownloadManager));
    }


    /**
     * Wraps a handler. A result flagged needLogin, outside the cloud server package, first has the
     * open id read, then the biz token and access token cleared, and then the login listener told
     * the user is logged out with that earlier open id. The original handler is always called
     * afterwards with the unchanged key, info and extra data, including when info is null.
     */
    private CloudCompletionHandler checkLoginError(CloudCompletionHandler handler) {
        return new CloudCompletionHandler() {
            @Override
            public void complete(String key, BaseResult<JSONObject> info, String extraData) {
                if (info != null && info.needLogin() && !options.packageName.equals("com.transsion.cloudserver")) {
                    String oldOpenId = UtilsSdkInit.INSTANCE.getOpenId();
                    CloudServerBizManager.INSTANCE.clearBizToken();
                    UtilsSdkInit.INSTANCE.setAccessToken(null);
                    LogUtils.dTag("#Login#", "CloudSDKManager checkLoginError");
                    // 客户端账号退出，清空授权信息
                    if (options.loginChangeListener != null) {
                        options.loginChangeListener.onLoginChange(false, oldOpenId, false);
                    }
                }
                handler.complete(key, info, extraData);
            }
        };
    }

    /**
     * Looks up the installed cloud server package, not the host app. It returns that package's
     * versionName, or "unknown" when the package is missing or the lookup throws; the exception is
     * only logged.
     */
    public static String getClientAPPVersionName(Context context) {
        PackageManager packageManager = context.getPackageManager();
        String version = "unknown";
        try {
            PackageInfo info = packageManager.getPackageInfo("com.transsion.cloudserver", 0);
            version = info.versionName;
        } catch (Exception e) {
            Log.e("cloud_sdk", "#getSdkVersionName Exception#" + e.getMessage());
        }

        return version;
    }

    /**
     * Fixed version string of this client SDK. The constructor passes it to the HTTP layer.
     */
    public static String getClientSDKVersionName() {
        return "0.0.0139";
    }

    /**
     * Only checks whether an access token is cached. Unlike the handler overload, it never starts
     * a login.
     */
    public boolean checkLogin() {
        return !TextUtils.isEmpty(UtilsSdkInit.INSTANCE.getAccessToken());
    }

    /**
     * A null handler returns at once, before any login is attempted. Otherwise the full
     * checkBizLogin flow runs, which may fetch a token. The handler is posted to the main thread
     * and always gets success(), with the login outcome as the text "true" or "false" in its extra
     * data.
     */
    public void checkLogin(CloudCompletionHandler handler) {
        if (handler == null) return;
        checkBizLogin(new IClubCallback() {
            @Override
            public void callback(@Nullable Bundle bundle) {
                AsyncRun.runInMain(() -> handler.complete("checkLogin",
                        BaseResult.Companion.success(), String.valueOf(bundle.getBoolean(
                                "success", false))));
            }
        });
    }
    /**
     * ---------------------------------------上传文件部分----------------------------------------------------*
     */

    public void uploadFile(File file, CloudCompletionHandler handler) {
        // Uses the default scene from options.
        uploadFile(file, options.scene, handler);
    }

    public void uploadFile(File file, String scene, CloudCompletionHandler handler) {
        // After a successful login the single file is uploaded under its own name, with the
        // handler wrapped by checkLoginError. A failed login sends the handler error 3 "need
        // accessToken" under key "file", and nothing is uploaded.
        checkBizLogin(new IClubCallback() {
            @Override
            public void callback(@Nullable Bundle bundle) {
                if (bundle.getBoolean("success", false)) {
                    mUploadManager.put(file, file.getName(), scene, checkLoginError(handler));
                } else {
                    handler.complete("file", BaseResult.Companion.error(3, "need accessToken"), null);
                }
            }
        });
    }

    public void uploadFile(List<File> fileList, CloudCompletionHandler handler) {
        // Uses the default scene from options.
        uploadFile(fileList, options.scene, handler);
    }


    public void uploadFile(List<File> fileList, String scene, CloudCompletionHandler handler) {
        // An empty list fails at once with error 4 under key "file", before any login is
        // attempted.
        if (fileList.isEmpty()) {
            handler.complete("file", BaseResult.Companion.error(4, "fileList is null"), null);
            return;
        }
        checkBizLogin(new IClubCallback() {
            @Override
            public void callback(@Nullable Bundle bundle) {
                if (bundle.getBoolean("success", false)) {
                    // Upload mode 0 is passed here. removeFile sends the same list through this
                    // same manager method with mode 1 or 2.
                    mUploadManager.uploadFile(fileList, scene, 0, checkLoginError(handler));
                } else {
                    handler.complete("file", BaseResult.Companion.error(3, "need accessToken"), null);
                }
            }
        });
    }

    /**
     * @param fileList 删除列表
     */
    public void removeFile(List<File> fileList, CloudCompletionHandler handler) {
        // Non-forced removal with the default scene.
        removeFile(false, fileList, options.scene, handler);
    }

    /**
     * @param fileList 删除列表
     * @param scene    远端删除path 场景id
     */
    public void removeFile(List<File> fileList, String scene, CloudCompletionHandler handler) {
        // Non-forced removal with the given scene.
        removeFile(false, fileList, scene, handler);
    }

    /**
     * @param isForceRemove 是否强制删除
     * @param fileList      删除列表
     */
    public void removeFile(boolean isForceRemove, List<File> fileList, CloudCompletionHandler handler) {
        // Keeps the force flag and uses the default scene.
        removeFile(isForceRemove, fileList, options.scene, handler);
    }

    /**
     * @param isForceRemove 是否强制删除
     * @param fileList      删除列表
     * @param scene         远端删除path 场景id
     * @param handler       删除结果回调
     */
    public void removeFile(boolean isForceRemove, List<File> fileList, String scene, CloudCompletionHandler handler) {
        // An empty list fails at once with error 4, with no login attempt.
        if (fileList.isEmpty()) {
            handler.complete("file", BaseResult.Companion.error(4, "fileList is null"), null);
            return;
        }

        checkBizLogin(new IClubCallback() {
            @Override
            public void callback(@Nullable Bundle bundle) {
                if (bundle.getBoolean("success", false)) {
                    // Removal reuses the upload manager's list upload with mode 2 when
                    // isForceRemove is true and 1 otherwise, against 0 for a plain upload. How the
                    // manager treats each mode is decided there.
                    mUploadManager.uploadFile(fileList, scene, isForceRemove ? 2 : 1, checkLoginError(handler));
                } else {
                    handler.complete("file", BaseResult.Companion.error(3, "need accessToken"), null);
                }
            }
        });
    }

    /**
     * ---------------------------------------上传File部分----------------------------------------------------*
     */

    /**
     * ---------------------------------------上传Path部分----------------------------------------------------*
     */

    public void uploadPath(List<String> filePathList, CloudCompletionHandler handler) {
        // Uses the default scene from options.
        uploadPath(filePathList, options.scene, handler);
    }

    public void uploadPath(List<String> filePathList, String scene, CloudCompletionHandler handler) {
        // Path uploads follow the File overloads but report under key "path". An empty list fails
        // with error 4 and login is never touched.
        if (filePathList.isEmpty()) {
            handler.complete("path", BaseResult.Companion.error(4, "filePathList is null"), null);
            return;
        }
        checkBizLogin(new IClubCallback() {
            @Override
            public void callback(@Nullable Bundle bundle) {
                if (bundle.getBoolean("success", false)) {
                    // Mode 0 as for File uploads. The upload manager resolves the operate version
                    // for this overload itself.
                    mUploadManager.uploadPath(filePathList, scene, 0, checkLoginError(handler));
                } else {
                    handler.complete("path", BaseResult.Companion.error(3, "need accessToken"), null);
                }
            }
        });

    }

    public void uploadPath(List<String> filePathList, String scene, Long operateVersion, CloudCompletionHandler handler) {
        // Same empty-list rule as the other path upload.
        if (filePathList.isEmpty()) {
            handler.complete("path", BaseResult.Companion.error(4, "filePathList is null"), null);
            return;
        }
        checkBizLogin(new IClubCallback() {
            @Override
            public void callback(@Nullable Bundle bundle) {
                if (bundle.getBoolean("success", false)) {
                    // Passes operateVersion through unchanged, including null or negative values.
                    // Unlike uploadJson and download, nothing here resolves it against the stored
                    // per-scene version.
                    mUploadManager.uploadPath(filePathList, scene, operateVersion, 0, checkLoginError(handler));
                } else {
                    handler.complete("path", BaseResult.Companion.error(3, "need accessToken"), null);
                }
            }
        });

    }

    /**
     * @param filePathList 删除列表
     */
    public void removeFilePath(List<String> filePathList, CloudCompletionHandler handler) {
        // Non-forced removal of paths with the default scene.
        removeFilePath(false, filePathList, options.scene, handler);
    }

    /**
     * @param isForceRemove 是否强制删除
     * @param filePathList  删除列表
     */
    public void removeFilePath(boolean isForceRemove, List<String> filePathList, CloudCompletionHandler handler) {
        // Keeps the force flag and uses the default scene.
        removeFilePath(isForceRemove, filePathList, options.scene, handler);
    }

    /**
     * @param isForceRemove 是否强制删除
     * @param filePathList  删除列表
     * @param scene         远端删除path 场景id
     */
    public void removeFilePath(boolean isForceRemove, List<String> filePathList, String scene, CloudCompletionHandler handler) {
        // Both the empty-list error and the login error here use key "file" and the list message
        // of the File variant, not "path". A caller matching on keys must expect "file".
        if (filePathList.isEmpty()) {
            handler.complete("file", BaseResult.Companion.error(4, "fileList is null"), null);
            return;
        }
        checkBizLogin(new IClubCallback() {
            @Override
            public void callback(@Nullable Bundle bundle) {
                if (bundle.getBoolean("success", false)) {
                    // Same mode mapping as removeFile: 2 for forced removal, 1 otherwise.
                    mUploadManager.uploadPath(filePathList, scene, isForceRemove ? 2 : 1, checkLoginError(handler));
                } else {
                    handler.complete("file", BaseResult.Companion.error(3, "need accessToken"), null);
                }
            }
        });

    }
    /**
     * ---------------------------------------上传Path部分----------------------------------------------------*
     */

    /**
     * ---------------------------------------上传Uri部分----------------------------------------------------*
     */

    public void uploadUri(List<Uri> uriList, ContentResolver resolver, CloudCompletionHandler handler) {
        // Uses the default scene from options.
        uploadUri(uriList, options.scene, resolver, handler);
    }

    public void uploadUri(List<Uri> uriList, String scene, ContentResolver resolver, CloudCompletionHandler handler) {
        // An empty list returns at once, and the handler is never called.
        if (uriList.isEmpty()) {
            return;
        }
        checkBizLogin(new IClubCallback() {
            @Override
            public void callback(@Nullable Bundle bundle) {
                if (bundle.getBoolean("success", false)) {
                    // The whole uri list and the resolver go to the upload manager. A failed login
                    // reports under key "uri".
                    mUploadManager.uploadUri(uriList, scene, resolver, checkLoginError(handler));
                } else {
                    handler.complete("uri", BaseResult.Companion.error(3, "need accessToken"), null);
                }
            }
        });
    }


    public void uploadUri(Uri uri, ContentResolver resolver, CloudCompletionHandler handler) {
        // Uses the default scene from options.
        uploadUri(uri, options.scene, resolver, handler);
    }

    public void uploadUri(Uri uri, String scene, ContentResolver resolver, CloudCompletionHandler handler) {
        // No empty check applies to a single uri. A failed login reports under key "uploadUri".
        checkBizLogin(new IClubCallback() {
            @Override
            public void callback(@Nullable Bundle bundle) {
                if (bundle.getBoolean("success", false)) {
                    // The uri's path becomes the key given to the upload manager, with the
                    // resolver passed along with the uri itself.
                    mUploadManager.put(uri, resolver, uri.getPath(), scene, checkLoginError(handler));
                } else {
                    handler.complete("uploadUri", BaseResult.Companion.error(3, "need accessToken"), null);
                }
            }
        });
    }

    /**
     * ---------------------------------------上传Uri部分----------------------------------------------------*
     */

    /**
     * ---------------------------------------上传预备JSON文件部分----------------------------------------------------*
     */
    public void uploadJson(List<PreUploadDataInfo> dataInfos, CloudCompletionHandler handler) {
        // Uses the default scene. The three-argument overload supplies a null error-data list.
        uploadJson(dataInfos, options.scene, handler);
    }

    public void uploadJson(List<PreUploadDataInfo> dataInfos, String scene, List<String> errDataInfos, CloudCompletionHandler handler) {
        checkBizLogin(new IClubCallback() {
            @Override
            public void callback(@Nullable Bundle bundle) {
                if (bundle.getBoolean("success", false)) {
                    // Starts from the version stored under "operateVersion_<scene>" in the
                    // preferences named by options.tag, 0 if absent. For the default scene it is
                    // raised to options.operateVersion and written back. For example, stored 5 and
                    // options 8 send 8 and options stays 8. Another scene with stored 5 sends 5
                    // and leaves options untouched.
                    long age = SPUtils.getInstance(options.tag).getLong("operateVersion_" + scene, 0);
                    if (options.scene.equals(scene)) {
                        age = Math.max(age, options.operateVersion);
                        options.operateVersion = age;
                    }
                    // Scene, resolved version, data entries and failed-entry ids travel together
                    // as one JSON upload under key "json".
                    PreUploadInfo preUploadInfo = new PreUploadInfo(scene, age, dataInfos, errDataInfos);
                    mUploadManager.putJson(preUploadInfo, scene, "json", checkLoginError(handler));
                } else {
                    handler.complete("json", BaseResult.Companion.error(3, "need accessToken"), null);
                }
            }
        });

    }


    public void uploadJson(List<PreUploadDataInfo> dataInfos, String scene, CloudCompletionHandler handler) {
        // Passes null as the error-data list.
        uploadJson(dataInfos, scene, null, handler);
    }

    public void uploadJson(List<PreUploadDataInfo> dataInfos, String scene, Long operateVersion, List<String> errDataInfos, CloudCompletionHandler handler) {
        checkBizLogin(new IClubCallback() {
            @Override
            public void callback(@Nullable Bundle bundle) {
                if (bundle.getBoolean("success", false)) {
                    long age;
                    // A null or negative operateVersion falls back to the stored-version
                    // resolution. Any value of 0 or above, including 0, is sent as given. For
                    // example, 12 is sent as 12 without reading preferences or changing options.
                    if (null == operateVersion || operateVersion < 0) {
                        age = SPUtils.getInstance(options.tag).getLong("operateVersion_" + scene, 0);
                        if (options.scene.equals(scene)) {
                            age = Math.max(age, options.operateVersion);
                            options.operateVersion = age;
                        }
                    } else {
                        age = operateVersion;
                    }
                    PreUploadInfo preUploadInfo = new PreUploadInfo(scene, age, dataInfos, errDataInfos);
                    mUploadManager.putJson(preUploadInfo, scene, "json", checkLoginError(handler));
                } else {
                    handler.complete("json", BaseResult.Companion.error(3, "need accessToken"), null);
                }
            }
        });

    }
    /**
     * ---------------------------------------上传预备JSON文件部分----------------------------------------------------*
     */

    /**
     * 简易文件上传，不加密
     */
    public void uploadEasyFile(List<UploadFileSourceInfo> uploadFileSourceInfos, CloudCompletionHandler fileUploadHandler) {
        // No cancel handler is supplied.
        uploadEasyFile(uploadFileSourceInfos, fileUploadHandler, null);
    }

    public void uploadEasyFile(List<UploadFileSourceInfo> uploadFileSourceInfos, CloudCompletionHandler fileUploadHandler, CloudCancelHandler cancelHandler) {
        checkBizLogin(new IClubCallback() {
            @Override
            public void callback(@Nullable Bundle bundle) {
                if (bundle.getBoolean("success", false)) {
                    // Unencrypted batch upload under key "easy". Only the completion handler is
                    // wrapped by checkLoginError; the cancel handler, possibly null, is passed
                    // through as is.
                    mUploadManager.uploadEasyFile(uploadFileSourceInfos, "easy", checkLoginError(fileUploadHandler), cancelHandler);
                } else {
                    fileUploadHandler.complete("easy", BaseResult.Companion.error(3, "need accessToken"), null);
                }
            }
        });

    }

    /**
     * 简易文件加密上传
     */
    public void uploadEasyFileWithEncryption(List<UploadFileSourceInfo> uploadFileSourceInfos, CloudCompletionHandler fileUploadHandler) {
        // No cancel handler is supplied.
        uploadEasyFileWithEncryption(uploadFileSourceInfos, fileUploadHandler, null);
    }

    public void uploadEasyFileWithEncryption(List<UploadFileSourceInfo> uploadFileSourceInfos, CloudCompletionHandler fileUploadHandler, CloudCancelHandler cancelHandler) {
        checkBizLogin(new IClubCallback() {
            @Override
            public void callback(@Nullable Bundle bundle) {
                if (bundle.getBoolean("success", false)) {
                    // Same flow as uploadEasyFile, but through the upload manager's encrypting
                    // path and under key "easy-encryption".
                    mUploadManager.uploadEasyFileWithEncryption(uploadFileSourceInfos, "easy-encryption", checkLoginError(fileUploadHandler), cancelHandler);
                } else {
                    fileUploadHandler.complete("easy-encryption", BaseResult.Companion.error(3, "need accessToken"), null);
                }
            }
        });

    }

    /******************************************下载模块************************************************/

    public void download(Long current, Long size, CloudCompletionHandler handler, Boolean timeSegmentEnable) {
        // Default scene, no fixed operate version, no id filter and no forced full upload.
        download(options.scene, handler, current, size, timeSegmentEnable);
    }

    public void download(String scene, CloudCompletionHandler handler, Long current, Long size, Boolean timeSegmentEnable) {
        // No fixed version, no id filter and no forced full upload.
        download(scene, null, null, false, handler, current, size, timeSegmentEnable);
    }

    public void download(String scene, boolean allUploadAllData, CloudCompletionHandler handler, Long current, Long size, Boolean timeSegmentEnable) {
        // Keeps the caller's allUploadAllData flag but resolves the version and downloads without
        // an id filter.
        download(scene, null, null, allUploadAllData, handler, current, size, timeSegmentEnable);
    }

    public void download(String scene, List<String> idList, CloudCompletionHandler handler, Long current, Long size, Boolean timeSegmentEnable) {
        // Restricts the download to the given ids, with the version resolved from storage.
        download(scene, null, idList, false, handler, current, size, timeSegmentEnable);
    }

    public void download(String scene, Long operateVersion, CloudCompletionHandler handler, Long current, Long size, Boolean timeSegmentEnable) {
        // A non-negative operateVersion is used as is. Null or negative falls back to the stored
        // value.
        download(scene, operateVersion, null, false, handler, current, size, timeSegmentEnable);
    }

    public void download(String scene, Long operateVersion, boolean allUploadAllData, CloudCompletionHandler handler, Long current, Long size, Boolean timeSegmentEnable) {
        // Like the previous overload, but may also trigger a full upload after success.
        download(scene, operateVersion, null, allUploadAllData, handler, current, size, timeSegmentEnable);
    }

    public void download(String scene, Long operateVersion, List<String> idList, boolean allUploadAllData, CloudCompletionHandler handler, Long current, Long size, Boolean timeSegmentEnable) {
        Log.i("#Download#", "call--listener====" + handler + "====scene:" + scene);
        // Every scene-based download overload ends here. After login, the version is resolved,
        // then the manager downloads with the caller's current, size and timeSegmentEnable values.
        checkBizLogin(new IClubCallback() {
            @Override
            public void callback(@Nullable Bundle bundle) {
                if (bundle.getBoolean("success", false)) {
                    long age;
                    // Same resolution as uploadJson. Null or negative reads the stored per-scene
                    // value, which for the default scene is raised to options.operateVersion and
                    // written back. Otherwise the given value is used unchanged.
                    if (operateVersion == null || operateVersion < 0) {
                        age = SPUtils.getInstance(options.tag).getLong("operateVersion_" + scene, 0);
                        if (options.scene.equals(scene)) {
                            age = Math.max(age, options.operateVersion);
                            options.operateVersion = age;
                        }
                    } else {
                        age = operateVersion;
                    }
                    // The inner handler is wrapped by checkLoginError. A needLogin result
                    // therefore clears the tokens before the caller's handler sees it.
                    mDownloadManager.download(scene, age, idList, checkLoginError(new CloudCompletionHandler() {
                        @Override
                        public void complete(@Nullable String key, @NonNull BaseResult<JSONObject> info, @Nullable String data) {
                            Log.i("#Download#", "complete--listener====" + handler);
                            // The caller gets the result first. Any full upload below starts only
                            // after the caller's handler returns.
                            handler.complete(key, info, data);
                            // When a successful reply's data parses to a DataInfo whose
                            // operateVersion is 0 or less, syncDataProcessor.uploadAllData runs
                            // for the scene. The return keeps the allUploadAllData branch from
                            // calling it again for the same reply. For example, a version of 0
                            // with allUploadAllData true still gives exactly one call.
                            if (info.success() && null != data) {
                                DataInfo dataInfo = GsonUtils.fromJson(data, DataInfo.class);
                                if (dataInfo != null && dataInfo.getOperateVersion() <= 0) {
                                    if (options.syncDataProcessor != null) {
                                        options.syncDataProcessor.uploadAllData(scene);
                                    }
                                    return;
                                }
                            }
                            // Otherwise a full upload starts only on success, and only when the
                            // caller asked for it. Failed results never trigger one, and a null
                            // syncDataProcessor is skipped.
                            if (info.success() && allUploadAllData) {
                                if (options.syncDataProcessor != null) {
                                    options.syncDataProcessor.uploadAllData(scene);
                                }
                            }
                        }
                    }), current, size, timeSegmentEnable);

                } else {
                    handler.complete("download", BaseResult.Companion.error(3, "need accessToken"), null);
                }
            }
        });

    }

    public void download(List<String> idList, CloudCompletionHandler handler) {
        // Id-based download runs without any scene or version resolution.
        checkBizLogin(new IClubCallback() {
            @Override
            public void callback(@Nullable Bundle bundle) {
                if (bundle.getBoolean("success", false)) {
                    // Queueing uses a login-checking wrapper, but downloadStart gets the caller's
                    // raw handler. Only the queueing callback runs the needLogin cleanup.
                    mDownloadManager.add(idList, checkLoginError(handler));
                    mDownloadManager.downloadStart(handler);
                } else {
                    handler.complete("download", BaseResult.Companion.error(3, "need accessToken"), null);
                }
            }
        });
    }

    public void getFileIds(String scene, CloudCompletionHandler handler) {
        // The handler goes to the helper unwrapped, so needLogin replies do not clear tokens here.
        // A failed login reports under key "synchronousBackup".
        checkBizLogin(new IClubCallback() {
            @Override
            public void callback(@Nullable Bundle bundle) {
                if (bundle.getBoolean("success", false)) {
                    helper.getFileIds(options, scene, handler);
                } else {
                    handler.complete("synchronousBackup", BaseResult.Companion.error(3, "need accessToken"), null);
                }
            }
        });
    }

    public void clientSync(String scene, CloudCompletionHandler handler) {
        // Maps the scene to a data app id. A scene with no mapping fails at once with error 4
        // "appId is null", and no request is made.
        final String dataAppId = com.transsion.lib_common.Constants.INSTANCE.getAppIdByScene(scene);
        if (null == dataAppId) {
            handler.complete("sync", BaseResult.Companion.error(4, "appId is null"), null);
        } else {
            // The request carries only the scene and its app id. No checkBizLogin runs before it.
            Bundle params = new Bundle();
            params.putString("scene", scene);
            params.putString("appId", dataAppId);
            IClubCallback callback = new IClubCallback() {
                @Override
                public void callback(@Nullable Bundle bundle) {
                    BaseResult<JSONObject> info;
                    // The reply becomes success() or error -1 carrying the reply's "message"
                    // value. Either way the handler gets key "sync" and no extra data.
                    if (bundle.getBoolean("success", false)) {
                        info = BaseResult.Companion.success();
                    } else {
                        String message = bundle.getString("message");
                        info = BaseResult.Companion.error(-1, message);
                    }
                    handler.complete("sync", info, null);
                }
            };

            CloudServerBizManager.INSTANCE.clientCallSync(params, callback);
        }

    }

    public void clientSync(String scene, Long operateVersion, CloudCompletionHandler handler) {
        // Same app-id lookup and error as the two-argument overload.
        final String dataAppId = com.transsion.lib_common.Constants.INSTANCE.getAppIdByScene(scene);
        if (null == dataAppId) {
            handler.complete("sync", BaseResult.Companion.error(4, "appId is null"), null);
        } else {
            Bundle params = new Bundle();
            params.putString("scene", scene);
            params.putString("appId", dataAppId);
            // putLong takes a primitive long, so operateVersion is unboxed here. A null value
            // throws NullPointerException, and callers must pass a value.
            params.putLong("operateVersion", operateVersion);
            IClubCallback callback = new IClubCallback() {
                @Override
                public void callback(@Nullable Bundle bundle) {
                    BaseResult<JSONObject> info;
                    // The reply is mapped exactly as in the overload without a version.
                    if (bundle.getBoolean("success", false)) {
                        info = BaseResult.Companion.success();
                    } else {
                        String message = bundle.getString("message");
                        info = BaseResult.Companion.error(-1, message);
                    }
                    handler.complete("sync", info, null);
                }
            };

            CloudServerBizManager.INSTANCE.clientCallSync(params, callback);
        }

    }

    public void clientSync(CloudCompletionHandler handler) {
        // Uses the default scene from options.
        clientSync(options.scene, handler);
    }


    public void downloadBlock(DownloadInfo downloadInfo, CloudCompletionHandler handler) {
        // Block download needs only a successful login. There is no version resolution.
        checkBizLogin(new IClubCallback() {
            @Override
            public void callback(@Nullable Bundle bundle) {
                if (bundle.getBoolean("success", false)) {
                    // The handler is passed unwrapped, so needLogin replies skip the token
                    // cleanup.
                    mDownloadManager.downloadBlock(downloadInfo, handler);
                } else {
                    handler.complete("download", BaseResult.Companion.error(3, "need accessToken"), null);
                }
            }
        });

    }

    public void cancelBackup(boolean isPause) {
        // Forwards isPause to the helper without a login check.
        helper.cancel(isPause);
    }
    /******************************************下载模块************************************************/

    public Long getSdkOperateVersion(String scene) {
        // Reads only the stored value for the scene under the current tag, 0 when none.
        // options.operateVersion is not consulted, so for the default scene this can be lower than
        // what uploadJson or download would send.
        return SPUtils.getInstance(options.tag).getLong("operateVersion_" + scene, 0);
    }

    public void setOperateVersion(Long operateVersion) {
        // Updates the shared options object through its setter. The next default-scene resolution
        // takes the larger of this and the stored value.
        options.setOperateVersion(operateVersion);
    }

    public void getNoSyncCount(NoSyncCountRequest countRequest, CloudCompletionHandler handler) {
        // Uses the caller's request exactly as built. There is no version resolution.
        checkBizLogin(new IClubCallback() {
            @Override
            public void callback(@Nullable Bundle bundle) {
                if (bundle.getBoolean("success", false)) {
                    // The handler is passed unwrapped, as with getFileIds.
                    helper.noSyncCount(countRequest, handler);
                } else {
                    handler.complete("synchronousBackup", BaseResult.Companion.error(3, "need accessToken"), null);
                }
            }
        });

    }

    public void getNoSyncCount(String scene, CloudCompletionHandler handler) {
        // Builds the request from the resolved version after login succeeds.
        checkBizLogin(new IClubCallback() {
            @Override
            public void callback(@Nullable Bundle bundle) {
                if (bundle.getBoolean("success", false)) {
                    // Stored value for the scene, 0 if absent. When scene is the default, it is
                    // raised to options.operateVersion and written back, as in uploadJson.
                    long version = SPUtils.getInstance(options.tag).getLong("operateVersion_" + scene, 0);
                    if (options.scene.equals(scene)) {
                        version = Math.max(version, options.operateVersion);
                        options.operateVersion = version;
                    }
                    NoSyncCountRequest countRequest = new NoSyncCountRequest(scene, version);
                    helper.noSyncCount(countRequest, handler);
                } else {
                    handler.complete("synchronousBackup", BaseResult.Companion.error(3, "need accessToken"), null);
                }
            }
        });
    }

    public void getNoSyncCount(String scene, Long operateVersion, CloudCompletionHandler handler) {
        // Lets the caller fix the version, falling back to storage otherwise.
        checkBizLogin(new IClubCallback() {
            @Override
            public void callback(@Nullable Bundle bundle) {
                if (bundle.getBoolean("success", false)) {
                    long version;
                    // A non-negative operateVersion wins. Null or negative uses the stored value,
                    // raised to options.operateVersion for the default scene.
                    if (operateVersion == null || operateVersion < 0) {
                        version = SPUtils.getInstance(options.tag).getLong("operateVersion_" + scene, 0);
                        if (options.scene.equals(scene)) {
                            version = Math.max(version, options.operateVersion);
                            options.operateVersion = version;
                        }
                    } else {
                        version = operateVersion;
                    }
                    NoSyncCountRequest countRequest = new NoSyncCountRequest(scene, version);
                    helper.noSyncCount(countRequest, handler);
                } else {
                    handler.complete("synchronousBackup", BaseResult.Companion.error(3, "need accessToken"), null);
                }
            }
        });
    }

    public void synchronousBackup(String scene, String fileId, CloudCompletionHandler handler) {
        // Backs up one file id for an explicit scene. The handler is wrapped by checkLoginError.
        checkBizLogin(new IClubCallback() {
            @Override
            public void callback(@Nullable Bundle bundle) {
                if (bundle.getBoolean("success", false)) {
                    helper.synchronousBackup(options, scene, fileId, checkLoginError(handler));
                } else {
                    handler.complete("synchronousBackup", BaseResult.Companion.error(3, "need accessToken"), null);
                }
            }
        });

    }

    public void synchronousBackup(String fileId, CloudCompletionHandler handler) {
        // Same as the scene overload, using options.scene.
        checkBizLogin(new IClubCallback() {
            @Override
            public void callback(@Nullable Bundle bundle) {
                if (bundle.getBoolean("success", false)) {
                    // Passes options itself, so the helper sees the current tag and settings.
                    helper.synchronousBackup(options, options.scene, fileId, checkLoginError(handler));
                } else {
                    handler.complete("synchronousBackup", BaseResult.Companion.error(3, "need accessToken"), null);
                }

            }
        });

    }

    public void synchronousBackup(List<String> fileIdList, String extraInfo, CloudCompletionHandler handler) {
        // Backs up a list of file ids with extra info. The scene comes from options inside the
        // helper call.
        checkBizLogin(new IClubCallback() {
            @Override
            public void callback(@Nullable Bundle bundle) {
                if (bundle.getBoolean("success", false)) {
                    helper.synchronousBackup(fileIdList, extraInfo, options, checkLoginError(handler));
                } else {
                    handler.complete("synchronousBackup", BaseResult.Companion.error(3, "need accessToken"), null);
                }

            }
        });

    }

    public void saveBackup(String scene, CloudCompletionHandler handler) {
        // Saves the backup for the given scene with the needLogin cleanup wrapper.
        checkBizLogin(new IClubCallback() {
            @Override
            public void callback(@Nullable Bundle bundle) {
                if (bundle.getBoolean("success", false)) {
                    helper.saveBackup(scene, options, checkLoginError(handler));
                } else {
                    handler.complete("saveBackup", BaseResult.Companion.error(3, "need accessToken"), null);
                }
            }
        });

    }

    public void saveBackup(CloudCompletionHandler handler) {
        // Same as the scene overload, using options.scene.
        checkBizLogin(new IClubCallback() {
            @Override
            public void callback(@Nullable Bundle bundle) {
                if (bundle.getBoolean("success", false)) {
                    helper.saveBackup(options.scene, options, checkLoginError(handler));
                } else {
                    handler.complete("saveBackup", BaseResult.Companion.error(3, "need accessToken"), null);
                }
            }
        });
    }

    public void saveBackup(List<BackupData> backupDataList, CloudCompletionHandler handler) {
        // Saves explicit backup records rather than a scene.
        checkBizLogin(new IClubCallback() {
            @Override
            public void callback(@Nullable Bundle bundle) {
                if (bundle.getBoolean("success", false)) {
                    helper.saveBackup(backupDataList, options, checkLoginError(handler));
                } else {
                    handler.complete("saveBackup", BaseResult.Companion.error(3, "need accessToken"), null);
                }
            }
        });

    }

    public void restartUpload(String taskId) {
        // Needs a successful login but takes no handler. When login fails nothing happens and the
        // caller is never told. The other handler-less task methods below behave the same way.
        checkBizLogin(new IClubCallback() {
            @Override
            public void callback(@Nullable Bundle bundle) {
                if (bundle.getBoolean("success", false)) {
                    DiskUploadManager.instance.restartUpload(taskId);
                }
            }
        });
    }

    /******************************************基础回调****************************************************/
    public void setUpCloudProgressHandler(CloudProgressHandler cloudProgressHandler) {
        // Assigns directly into the upload manager's configuration, replacing the options listener
        // it was built with.
        mUploadManager.getConfig().progressHandler = cloudProgressHandler;
    }

    public void setDownCloudProgressHandler(CloudProgressHandler cloudProgressHandler) {
        // Assigns directly into the download manager's options. The options object held here is
        // not changed.
        mDownloadManager.getOptions().listener = cloudProgressHandler;
    }

    public void setSyncNewTPMSListener(SyncNewTPMSListener tpmsListener) {
        // Stored on options only, so a later init or setOptions with a new object drops it.
        options.tpmsListener = tpmsListener;
    }

    public void setLoginChangeListener(LoginChangeListener loginChangeListener) {
        // Read by checkLoginError and checkBizLogin when the login state changes. It is lost if
        // options is replaced.
        this.options.loginChangeListener = loginChangeListener;
    }

    public void setSyncEnableChangeListener(SyncEnableChangeListener syncChangeListener) {
        // Kept on options like the other listeners and lost if options is replaced.
        this.options.syncEnableChangeListener = syncChangeListener;
    }

    /******************************************上传下载任务管理****************************************/
    public void addUploadListener(UploadListener uploadListener) {
        // Goes straight to DiskUploadManager with no login check.
        DiskUploadManager.instance.addUploadListener(uploadListener);
    }

    public void removeUploadListener(UploadListener uploadListener) {
        // No login check, as for adding a listener.
        DiskUploadManager.instance.removeUploadListener(uploadListener);
    }

    public void addUploadFile(List<UploadFile> uploadFile) {
        // Queues the files with DiskUploadManager only after login succeeds. Otherwise they are
        // dropped silently.
        checkBizLogin(new IClubCallback() {
            @Override
            public void callback(@Nullable Bundle bundle) {
                if (bundle.getBoolean("success", false)) {
                    DiskUploadManager.instance.addUploadFile(uploadFile);
                }
            }
        });

    }


    public void retryUpload(String taskId) {
        // Retries one task by id once login succeeds.
        checkBizLogin(new IClubCallback() {
            @Override
            public void callback(@Nullable Bundle bundle) {
                if (bundle.getBoolean("success", false)) {
                    DiskUploadManager.instance.retryUpload(taskId);
                }
            }
        });

    }

    public void restartUpload() {
        // Without a task id, this retries every upload through retryAllUpload.
        checkBizLogin(new IClubCallback() {
            @Override
            public void callback(@Nullable Bundle bundle) {
                if (bundle.getBoolean("success", false)) {
                    DiskUploadManager.instance.retryAllUpload();
                }
            }
        });

    }

    public void retryDownloadTask(String taskId) {
        // Retries one download task through PDDownloadManager once login succeeds.
        checkBizLogin(new IClubCallback() {
            @Override
            public void callback(@Nullable Bundle bundle) {
                if (bundle.getBoolean("success", false)) {
                    PDDownloadManager.instance.retryDownloadTask(taskId);
                }
            }
        });

    }

    public void stopUpload(String taskId) {
        // Stops one upload task after a successful login.
        checkBizLogin(new IClubCallback() {
            @Override
            public void callback(@Nullable Bundle bundle) {
                if (bundle.getBoolean("success", false)) {
                    DiskUploadManager.instance.stopUpload(taskId);
                }
            }
        });

    }

    public void stopAllUpload() {
        // Stops all upload tasks after a successful login.
        checkBizLogin(new IClubCallback() {
            @Override
            public void callback(@Nullable Bundle bundle) {
                if (bundle.getBoolean("success", false)) {
                    DiskUploadManager.instance.stopAllUpload();
                }
            }
        });
    }

    public void cancelDownload(String scene) {
        // Cancels by scene, not by task id, and only after login succeeds.
        checkBizLogin(new IClubCallback() {
            @Override
            public void callback(@Nullable Bundle bundle) {
                if (bundle.getBoolean("success", false)) {
                    PDDownloadManager.instance.cancelDownload(scene);
                }
            }
        });

    }

    public void pauseDownload(String taskId) {
        // Pauses one download task after a successful login.
        checkBizLogin(new IClubCallback() {
            @Override
            public void callback(@Nullable Bundle bundle) {
                if (bundle.getBoolean("success", false)) {
                    PDDownloadManager.instance.pauseDownload(taskId);
                }
            }
        });

    }

    public void pauseAllDownload() {
        // Pauses every download with no login check, unlike pauseDownload.
        PDDownloadManager.instance.pauseAll();
    }

    public void resumeDownload(String taskId) {
        // Resumes one download task after a successful login.
        checkBizLogin(new IClubCallback() {
            @Override
            public void callback(@Nullable Bundle bundle) {
                if (bundle.getBoolean("success", false)) {
                    PDDownloadManager.instance.resumeDownload(taskId);
                }
            }
        });

    }

    public int deleteUploadRecord(List<String> uploadIdList) {
        // Returns whatever count DiskUploadManager reports, without a login check.
        return DiskUploadManager.instance.deleteUploadRecord(uploadIdList);
    }

    public void clearAllRecord() {
        // Clears upload records without a login check.
        DiskUploadManager.instance.clearAllRecord();
    }

    public int deleteDownloadRecord(List<String> downloadIdList) {
        // Returns whatever count PDDownloadManager reports, without a login check.
        return PDDownloadManager.instance.deleteDownloadRecord(downloadIdList);
    }

    public void addDownloadListener(PDOnDownloadListener downloadListener) {
        // Registers directly with PDDownloadManager.
        PDDownloadManager.instance.addDownloadListener(downloadListener);
    }

    public void removeDownloadListener(PDOnDownloadListener downloadListener) {
        // Unregisters directly from PDDownloadManager.
        PDDownloadManager.instance.removeDownloadListener(downloadListener);
    }

    public void downloadFiles(List<CloudFile> cloudFileList, String fileSource) {
        // Queues cloud files after a successful login. Otherwise nothing is downloaded and nothing
        // is reported.
        checkBizLogin(new IClubCallback() {
            @Override
            public void callback(@Nullable Bundle bundle) {
                if (bundle.getBoolean("success", false)) {
                    // Each file is queued with the caller's source and a fixed storage label
                    // string.
                    PDDownloadManager.instance.downloadFiles(cloudFileList, fileSource, "trassionDisk");
                }
            }
        });


    }

    public void syncEnable(CloudCompletionHandler handler) {
        // Uses the default scene from options.
        syncEnable(options.scene, handler);
    }

    public void syncEnable(String scene, CloudCompletionHandler handler) {
        // A scene without a data app id fails at once with error 4 under key "enable".
        final String dataAppId = com.transsion.lib_common.Constants.INSTANCE.getAppIdByScene(scene);
        if (null == dataAppId) {
            handler.complete("enable", BaseResult.Companion.error(4, "appId is null"), null);
        } else {
            IClubCallback callback = new IClubCallback() {
                @Override
                public void callback(@Nullable Bundle bundle) {
                    // A reply bundle yields success() with "true" or "false" from key_sync_enable,
                    // which defaults to false when the key is absent. No bundle yields error -1.
                    // No login check runs before the query.
                    if (bundle != null) {
                        boolean enable = bundle.getBoolean("key_sync_enable", false);
                        handler.complete("enable", BaseResult.Companion.success(), String.valueOf(enable));
                    } else {
                        handler.complete("enable", BaseResult.Companion.error(-1, "结果为空"), null);
                    }
                }
            };
            CloudServerBizManager.INSTANCE.callSyncEnable(dataAppId, callback);
        }

    }


    public void syncConfigEnable(CloudCompletionHandler handler) {
        // Uses the default scene from options.
        syncConfigEnable(options.scene, handler);
    }

    public void syncConfigEnable(String scene, CloudCompletionHandler handler) {
        // Same as syncEnable, but asks callSyncConfigEnable and reports under key "configEnable".
        final String dataAppId = com.transsion.lib_common.Constants.INSTANCE.getAppIdByScene(scene);
        if (null == dataAppId) {
            handler.complete("configEnable", BaseResult.Companion.error(4, "appId is null"), null);
        } else {
            IClubCallback callback = new IClubCallback() {
                @Override
                public void callback(@Nullable Bundle bundle) {
                    // Reads the same key_sync_enable key as syncEnable and maps a missing bundle
                    // to error -1.
                    if (bundle != null) {
                        boolean enable = bundle.getBoolean("key_sync_enable", false);
                        handler.complete("configEnable", BaseResult.Companion.success(), String.valueOf(enable));
                    } else {
                        handler.complete("configEnable", BaseResult.Companion.error(-1, "结果为空"), null);
                    }
                }
            };
            CloudServerBizManager.INSTANCE.callSyncConfigEnable(dataAppId, callback);
        }

    }

    public int getRecycleBinDataRetentionTime(Context context) {
        // Reads the secure setting and falls back to 30 when it is missing or not an integer.
        return Settings.Secure.getInt(context.getContentResolver(),
                "RECYCLE_BIN_DATA_RETENTION_TIME", 30);
    }


    public void setOptions(CloudSdkOptions options) {
        // Replaces the options object wholesale. Listeners, tag and operateVersion set on the old
        // object are lost, and the two managers keep their own configuration objects.
        this.options = options;
    }

    public CloudSdkOptions getOptions() {
        // Returns the live object, so changes a caller makes to it affect every later call.
        return this.options;
    }

    public void checkBizLogin(IClubCallback callback) {
        // One Bundle is made per call and reused. It starts with success true and is set to false,
        // or to the token-login result, before the callback sees it.
        Bundle bundle = new Bundle();
        bundle.putBoolean("success", true);
        // Inside the cloud server package the callback always succeeds at once, with no token
        // check.
        if (options.packageName.equals("com.transsion.cloudserver")) {
            callback.callback(bundle);
            return;
        }

        // A cached token counts as logged in without contacting the server.
        if (!TextUtils.isEmpty(UtilsSdkInit.INSTANCE.getAccessToken())) {
            // When the tag lacks the current open id, the tag is rebuilt and pushed to options,
            // the upload configuration and the download options. Every store keyed by tag then
            // switches to this account. For example, package "a.b" and open id "u1" give
            // "a.b:cloud_sdk_u1".
            if (!options.tag.contains(UtilsSdkInit.INSTANCE.getOpenId())) {
                String tag = options.packageName + ":cloud_sdk" + "_" + UtilsSdkInit.INSTANCE.getOpenId();
                options.setTag(tag);
                mUploadManager.getConfig().setTag(tag);
                mDownloadManager.getOptions().setTag(tag);
            }
            callback.callback(bundle);
            return;
        }
        LogUtils.dTag("#Login#", "CloudSDKManager accesstoken is null or different apppid, options.tag:" + options.tag + ", opentid:" + UtilsSdkInit.INSTANCE.getOpenId() + " appid:" + UtilsSdkInit.INSTANCE.getAppId());
        // With no cached token, asks CloudServerBizManager to log in for options.appId and
        // finishes the work in its callback.
        CloudServerBizManager.INSTANCE.callLogin(options.appId, new IClubCallback() {
            @Override
            public void callback(@Nullable Bundle result) {
                LogUtils.dTag("#Login#", "CloudSDKManager callLogin get callback...result：" + result);
                if (result != null) {
                    // The token is read under the key equal to options.appId, and the open id
                    // under "key_user_unique_id". Both must be non-empty to continue.
                    String accessToken = result.getString(options.appId, null);
                    String aesKey = result.getString("key_user_unique_id", null);
                    LogUtils.dTag("#Login#", "CloudSDKManager callLogin get callback...accessToken empty:" + TextUtils.isEmpty(accessToken) + ", aesKey(openid) empty:" + TextUtils.isEmpty(aesKey));
                    if (TextUtils.isEmpty(accessToken) || TextUtils.isEmpty(aesKey)) {
                        // When either value is empty, the callback gets false first. The login
                        // listener is then told false, with whatever open id came back, which may
                        // be null.
                        bundle.putBoolean("success", false);
                        callback.callback(bundle);
                        if (options.loginChangeListener != null) {
                            options.loginChangeListener.onLoginChange(bundle.getBoolean("success"), aesKey, false);
                        }
                        return;
                    }
                    // Token and open id are stored first, then the tag is updated as in the
                    // cached-token path. Only after that is loginByToken called, and its result
                    // decides success.
                    UtilsSdkInit.INSTANCE.setAccessToken(accessToken);
                    UtilsSdkInit.INSTANCE.setOpenIdToGetAesKey(aesKey);
                    if (!options.tag.contains(aesKey)) {
                        String tag = options.packageName + ":cloud_sdk" + "_" + aesKey;
                        options.setTag(tag);
                        mUploadManager.getConfig().setTag(tag);
                        mDownloadManager.getOptions().setTag(tag);
                    }
                    helper.loginByToken(new CloudCompletionHandler() {
                        @Override
                        public void complete(@Nullable String identifier, @NonNull BaseResult<JSONObject> info, @Nullable String extraData) {
                            LogUtils.dTag("#Login#", "CloudSDKManager loginByToken,info:" + info.toString());
                            // The callback runs before the listener. The listener gets the open id
                            // read after the token login finished.
                            bundle.putBoolean("success", info.success());
                            callback.callback(bundle);
                            String newOpenid = UtilsSdkInit.INSTANCE.getOpenId();
                            if (options.loginChangeListener != null) {
                                options.loginChangeListener.onLoginChange(info.success(), newOpenid, false);
                            }
                        }
                    });

                } else {
                    // With no reply bundle, the existing open id is read and passed to the
                    // listener together with false, after the callback has been told false.
                    String oldOpenid = UtilsSdkInit.INSTANCE.getOpenId();
                    bundle.putBoolean("success", false);
                    callback.callback(bundle);
                    if (options.loginChangeListener != null) {
                        options.loginChangeListener.onLoginChange(bundle.getBoolean("success"), oldOpenid, false);
                    }
                }
            }
        });
    }

    public void putIdAndLocalIdKV(String id, String localId) {
        // Uses the default scene from options.
        putIdAndLocalIdKV(options.scene, id, localId);
    }

    public void putIdAndLocalIdKV(Map<String, String> kvMap) {
        // Uses the default scene from options.
        putIdAndLocalIdKV(options.scene, kvMap);
    }

    public void putIdAndLocalIdKV(String scene, Map<String, String> kvMap) {
        // A null map is ignored. Entries are stored under the scene and the current tag, so they
        // belong to the account that tag names.
        if (kvMap == null) {
            return;
        }
        ResponseHelper.INSTANCE.putIdKVMap(scene, options.tag, kvMap);

    }

    public void putIdAndLocalIdKV(String scene, String id, String localId) {
        // Nothing is stored when either id is null.
        if (id == null || localId == null) {
            return;
        }
        ResponseHelper.INSTANCE.putIdKV(scene, options.tag, id, localId);
    }

    public String getLocalIdToId(String localId) {
        // Uses the default scene from options.
        return getLocalIdToId(options.scene, localId);
    }

    public String getLocalIdToId(String scene, String localId) {
        // A null localId returns null without a lookup. Otherwise the lookup uses the scene and
        // the current tag.
        if (localId == null) {
            return null;
        }

        return ResponseHelper.INSTANCE.getIdKV(scene, options.tag, localId);
    }

    public List<String> getLocalIdToId(String scene, List<String> localIdList) {
        // A null list returns null. Otherwise each local id is mapped through ResponseHelper under
        // the current tag.
        if (localIdList == null) {
            return null;
        }
        return ResponseHelper.INSTANCE.getIdKVList(scene, options.tag, localIdList);
    }

    public void clearIDAndLocalIDKV() {
        // Removes these three keys only from the store named by the current tag. Stores under
        // other accounts' tags are left unchanged.
        SPUtils.getInstance(options.tag).remove("cloud_remote_kvId_list");
        SPUtils.getInstance(options.tag).remove("cloud_kvId_list");
        SPUtils.getInstance(options.tag).remove("cloud_sync_list");
    }
}
