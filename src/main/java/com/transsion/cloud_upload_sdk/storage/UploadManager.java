/*
 * Takes upload input from callers as a byte array, file, path, content URI, stream, lists of
 * files, paths or URIs, pre-upload JSON info or file source lists, builds an UploadRequest around
 * the shared Configuration, and submits an upload task to that configuration's executor. Single
 * inputs pass through checkAndNotifyError first, so null or empty input is reported through the
 * completion handler instead of starting a task. Single sources and batch requests run as a
 * concurrent resumable task only when the configuration allows it and Wi-Fi, 4G or 5G is
 * connected, and as a multi-file task otherwise. Results reach the caller through completeAction,
 * which posts the handler call to the main thread, while the recorder and key generator in the
 * configuration decide the key under which resume records are kept.
 */
package com.transsion.cloud_upload_sdk.storage;

import android.content.ContentResolver;
import android.net.Uri;

import com.transsion.cloud_upload_sdk.httpservice.info.PreUploadInfo;
import com.transsion.cloud_upload_sdk.httpservice.info.UploadFileSourceInfo;
import com.transsion.cloud_upload_sdk.utils.AsyncRun;
import com.transsion.lib_common.handler.CloudCancelHandler;
import com.transsion.lib_common.handler.CloudCompletionHandler;
import com.transsion.lib_http.bean.BaseResult;
import com.blankj.utilcode.util.EncryptUtils;
import com.blankj.utilcode.util.NetworkUtils;

import java.io.File;
import java.io.InputStream;
import java.util.List;
import java.util.stream.Collectors;

import org.json.JSONObject;

public class UploadManager {
    /**
     * Never null once constructed, because a null argument is replaced by a default built
     * configuration; every task this manager submits shares it.
     */
    private final Configuration config;

    public UploadManager() {
        this(new Configuration.Builder().build());
    }

    public UploadManager(Recorder recorder) {
        this(recorder, null);
    }

    public UploadManager(Recorder recorder, KeyGenerator keyGen) {
        // keyGen may be null here; the key derivations below only call keyGen when both recorder
        // and keyGen are set, so without it the raw key or hash is used as the recorder key.
        this(new Configuration.Builder().recorder(recorder, keyGen).build());
    }

    public UploadManager(Configuration configuration) {
        this.config = configuration == null ? new Configuration.Builder().build() : configuration;
    }

    // region put data

    public void put(final String key, byte[] data, CloudCompletionHandler completionHandler) {
        // A null array is reported with code 4 and an empty one with code -1; a null completion
        // handler throws NullPointerException instead of reporting.
        if (checkAndNotifyError(key, data, completionHandler)) {
            return;
        }
        // Byte data goes through EasyUpload with no file name and no recorder key, so it never
        // takes the resumable path.
        putData(data, null, key, completionHandler);
    }

    // endregion

    // region put file

    public void put(final File file, final String key, final String scene, final CloudCompletionHandler completionHandler) {
        // File.length() is 0 for a missing file as well as an empty one, so both are reported as
        // "file is empty" here; putSource checks the wrapped source's size again.
        if (checkAndNotifyError(key, file, completionHandler)) {
            return;
        }
        UploadSource source = new UploadSourceFile(file);
        putSource(source, key, scene, completionHandler);
    }

    // endregion

    // region put uri
    public void put(Uri uri, final ContentResolver resolver, final String key, final String scene,
                    final CloudCompletionHandler completionHandler) {
        if (checkAndNotifyError(key, uri, completionHandler)) {
            return;
        }
        // The resolver is not checked; only a null uri is rejected here, and emptiness is judged
        // later from the source's size.
        UploadSource source = new UploadSourceUri(uri, resolver);
        putSource(source, key, scene, completionHandler);
    }
    // endregion

    public void put(final String filePath, final String key,
                    final String scene, final CloudCompletionHandler completionHandler) {
        // For a String only null is rejected here; an empty or missing path is caught by the File
        // overload's length check.
        if (checkAndNotifyError(key, filePath, completionHandler)) {
            return;
        }
        File file = new File(filePath);
        put(file, key, scene, completionHandler);
    }

    public void put(final InputStream stream, final String localIdentify, final long size,
                    final String fileName, final String key, final String scene,
                    final CloudCompletionHandler completionHandler) {
        if (checkAndNotifyError(key, stream, completionHandler)) {
            return;
        }
        // The setters run before putSource because putSource checks the source's size and passes
        // its local id to the key generator.
        UploadSourceStream source = new UploadSourceStream(stream);
        source.setLocalId(localIdentify);
        source.setSize(size);
        source.setFileName(fileName);
        putSource(source, key, scene, completionHandler);
    }

    /**
     * @param requests    List: formatSource
     * @param scene scene
     * @param completionHandler 上传完成回调
     */
    public void uploadFile(List<File> requests, String scene, int needDeleteLocalFile, CloudCompletionHandler completionHandler) {
        // An empty list returns without calling the handler, so the caller gets no callback; a
        // null list throws NullPointerException.
        if (requests.isEmpty()) return;
        // The recorder key is the MD5 of the name list's string form, e.g. "[a.jpg, b.png]"; the
        // same names in the same order give the same key, while a different order gives a
        // different record.
        String fileNameCount = requests.stream().map(File::getName).collect(Collectors.toList()).toString();
        String recorderKey = EncryptUtils.encryptMD5ToString(fileNameCount);
        // The scene is mixed into the key only when both a recorder and a key generator are
        // configured.
        if (config.recorder != null && config.keyGen != null) {
            recorderKey = config.keyGen.gen(recorderKey, scene);
        }

        // When local files are to be deleted (value above 0) the recorder key is null, so
        // UploadPerformer neither restores nor writes a resume record for this batch.
        UploadRequest.Builder uploadRequest = new UploadRequest.Builder()
                .setScene(scene).setKey("file").setRecorderKey(needDeleteLocalFile > 0 ? null : recorderKey).setNeedRemoveType(needDeleteLocalFile).setConfig(config);
        requests.forEach(file -> {
            // Files that do not exist are dropped silently, although their names were already part
            // of the hash above.
            if (file.exists()) uploadRequest.addUploadSource(new UploadSourceFile(file));
        });
        putRequest(uploadRequest.build(), completionHandler);
    }

    /**
     * @param requests    List: formatSource
     * @param completionHandler 上传完成回调
     */
    public void uploadPath(List<String> requests, String scene, int needDeleteLocalFile, CloudCompletionHandler completionHandler) {
        if (requests.isEmpty()) return;
        String filePathCount = requests.toString();
        String recorderKey = EncryptUtils.encryptMD5ToString(filePathCount);
        if (config.recorder != null && config.keyGen != null) {
            recorderKey = config.keyGen.gen(recorderKey, scene);
        }

        UploadRequest.Builder uploadRequest = new UploadRequest.Builder()
                .setScene(scene).setKey("path").setRecorderKey(needDeleteLocalFile > 0 ? null : recorderKey).setNeedRemoveType(needDeleteLocalFile)
                .setConfig(config);
        requests.forEach(path -> {
            File file = new File(path);
            if (file.exists()) uploadRequest.addUploadSource(new UploadSourceFile(file));
        });
        putRequest(uploadRequest.build(), completionHandler);
    }

    /**
     * Same as the two-argument-list overload except that fetchSourceVersion is passed on as the
     * request's operate version.
     */
    public void uploadPath(List<String> requests, String scene,Long fetchSourceVersion, int needDeleteLocalFile, CloudCompletionHandler completionHandler) {
        if (requests.isEmpty()) return;
        String filePathCount = requests.toString();
        String recorderKey = EncryptUtils.encryptMD5ToString(filePathCount);
        if (config.recorder != null && config.keyGen != null) {
            recorderKey = config.keyGen.gen(recorderKey, scene);
        }

        UploadRequest.Builder uploadRequest = new UploadRequest.Builder()
                .setScene(scene).setKey("path").setRecorderKey(needDeleteLocalFile > 0 ? null : recorderKey)
                .setNeedRemoveType(needDeleteLocalFile).setOperateVersion(fetchSourceVersion)
                .setConfig(config);
        requests.forEach(path -> {
            File file = new File(path);
            if (file.exists()) uploadRequest.addUploadSource(new UploadSourceFile(file));
        });
        putRequest(uploadRequest.build(), completionHandler);
    }

    /**
     * @param uris        List: formatUri
     * @param scene 上传场景
     * @param resolver    ContentResolver
     * @param completionHandler 上传完成回调
     */
    public void uploadUri(List<Uri> uris, String scene, ContentResolver resolver, CloudCompletionHandler completionHandler) {
        // URIs get no existence check and no recorder key, so this batch never resumes from a
        // record.
        if (uris.isEmpty()) return;
        UploadRequest.Builder uploadRequest = new UploadRequest.Builder().setScene(scene).setKey("uri").setConfig(config);
        uris.forEach(uri -> {
            uploadRequest.addUploadSource(new UploadSourceUri(uri, resolver));
        });
        putRequest(uploadRequest.build(), completionHandler);
    }

    public void putJson(PreUploadInfo infos, String scene, String key, CloudCompletionHandler completionHandler) {
        // The task's body string is handed to the caller unchanged, unlike putRequest, which
        // rebuilds the response from the result's data.
        BaseUpload.UpTaskCompletionHandler completionAction = (Code, Key, Body) -> completeAction(Key, Code, Body, completionHandler);
        UploadRequest request = new UploadRequest.Builder().setJsonUploadInfo(infos).setKey(key)
                .setScene(scene).setOperateVersion(infos.getOperateVersion()).setConfig(config).build();

        JsonUpload task = new JsonUpload(request, completionAction);
        // No input check is made here; a null infos throws NullPointerException when its operate
        // version is read above.
        config.executor.submit(task);
    }

    public void putRequest(UploadRequest request, CloudCompletionHandler completionHandler) {
        // The response string is taken from the result's data, or null when it has none, and the
        // task's own body argument is ignored.
        BaseUpload.UpTaskCompletionHandler completionAction = (Code, Key, Body) -> completeAction(Key, Code,
                Code.getData() != null ? Code.getData().toString() : null, completionHandler);
        // With no upload infos, nothing is submitted and the completion handler is never called.
        if (request.getUploadInfos() != null && request.getUploadInfos().size() > 0) {
            // Any other connection type, or none, falls back to MultiFileUpload even when
            // concurrent resume upload is enabled.
            boolean isNetworkConnected = NetworkUtils.isWifiConnected() || NetworkUtils.is4G() || NetworkUtils.is5G();
            if (config.useConcurrentResumeUpload && isNetworkConnected) {
                ConcurrentResumeUpload task = new ConcurrentResumeUpload(request, completionAction);
                config.executor.submit(task);
            } else {
                MultiFileUpload task = new MultiFileUpload(request, completionAction);
                config.executor.submit(task);
            }
        }
    }

    public void uploadEasyFile(List<UploadFileSourceInfo> request, String key, CloudCompletionHandler complete,
                               final CloudCancelHandler cancelHandler) {
        BaseUpload.UpTaskCompletionHandler completionAction = (Code, Key, Body) -> completeAction(Key, Code, Body, complete);
        // The cancel handler travels inside the request so the EasyUpload task can consult it; the
        // key is used as given, with no recorder key.
        UploadRequest uploadRequest = new UploadRequest.Builder().setUploadFileSource(request).setKey(key).setCancelHandler(cancelHandler).setConfig(config).build();
        EasyUpload task = new EasyUpload(uploadRequest, completionAction);
        config.executor.submit(task);
    }

    public void uploadEasyFileWithEncryption(List<UploadFileSourceInfo> request, String key, CloudCompletionHandler complete,
                               final CloudCancelHandler cancelHandler) {
        BaseUpload.UpTaskCompletionHandler completionAction = (Code, Key, Body) -> completeAction(Key, Code, Body, complete);
        UploadRequest uploadRequest = new UploadRequest.Builder().setUploadFileSource(request).setKey(key).setCancelHandler(cancelHandler).setConfig(config).build();
        // Identical to uploadEasyFile apart from running EasyUploadWithEncryption.
        EasyUploadWithEncryption task = new EasyUploadWithEncryption(uploadRequest, completionAction);
        config.executor.submit(task);
    }

    public Configuration getConfig() {
        return config;
    }

    // region private

    private boolean checkAndNotifyError(final String key, Object data,
                                        final CloudCompletionHandler completionHandler) {
        // Errors are reported through the handler, so a missing handler is thrown at once rather
        // than reported.
        if (completionHandler == null) {
            throw new NullPointerException("complete handler is null");
        }

        BaseResult<JSONObject> result = null;
        // Null input gets code 4, while an empty byte array, file or source gets code -1; String,
        // Uri and InputStream inputs are only checked for null.
        if (data == null) {
            result = BaseResult.Companion.error(4, "no input data");
        } else if (data instanceof byte[]) {
            if (((byte[]) data).length == 0) {
                result = BaseResult.Companion.error(-1, "no input data");
            }
        } else if (data instanceof File) {
            if (((File) data).length() == 0) {
                result = BaseResult.Companion.error(-1, "file is empty");
            }
        } else if (data instanceof UploadSource) {
            if (((UploadSource) data).getSize() == 0) {
                result = BaseResult.Companion.error(-1, "file is empty");
            }
        }

        if (result != null) {
            // The response body is null for these local errors; the caller sees only the error
            // result.
            completeAction(key, result, null, completionHandler);
            return true;
        } else {
            return false;
        }
    }

    private void completeAction(final String key, final BaseResult<JSONObject> responseInfo,
                                final String response, final CloudCompletionHandler completionHandler) {
        if (completionHandler != null) {
            // Tasks finish on executor threads, so posting here makes the handler always run on
            // the main thread.
            AsyncRun.runInMain(new Runnable() {
                @Override
                public void run() {
                    completionHandler.complete(key, responseInfo, response);
                }
            });
        }
    }

    private void putData(final byte[] data, final String fileName, final String key,
                         final CloudCompletionHandler completionHandler) {
        BaseUpload.UpTaskCompletionHandler completionAction = (Code, Key, Body) -> completeAction(Key, Code, Body, completionHandler);
        UploadRequest request = new UploadRequest.Builder().setData(data).setKey(key).setFileName(fileName).setConfig(config).build();

        EasyUpload task = new EasyUpload(request, completionAction);
        config.executor.submit(task);
    }

    private void putSource(final UploadSource source, final String key,
                           final String scene, final CloudCompletionHandler completionHandler) {
        // For file and path input this is a second size check, now on the wrapped source; URI and
        // stream sources are size-checked only here.
        if (checkAndNotifyError(key, source, completionHandler)) {
            return;
        }

        // Without both a recorder and a key generator, the caller's key itself becomes the
        // recorder key.
        String recordKey = key;
        if (config.recorder != null && config.keyGen != null) {
            recordKey = config.keyGen.gen(key, source.getLocalId());
        }

        // The captured caller key is reported rather than the task's key, so the caller gets back
        // exactly the key it passed in.
        BaseUpload.UpTaskCompletionHandler completionAction = (Code, Key, Body) -> completeAction(key,
                Code, Code.getData() != null ? Code.getData().toString() : null, completionHandler);
        UploadRequest request = new UploadRequest.Builder().setConfig(config)
                .addUploadSource(source).setKey(key).setScene(scene).
                        setRecorder(config.recorder)
                .setRecorderKey(recordKey).build();

        boolean isNetworkConnected = NetworkUtils.isWifiConnected() || NetworkUtils.is4G() || NetworkUtils.is5G();
        // Same choice as putRequest: the sequential multi-file task runs whenever concurrency is
        // off or no Wi-Fi, 4G or 5G link is up.
        if (!config.useConcurrentResumeUpload || !isNetworkConnected) {
            MultiFileUpload task = new MultiFileUpload(request, completionAction);
            config.executor.submit(task);
        } else {
            ConcurrentResumeUpload task = new ConcurrentResumeUpload(request, completionAction);
            config.executor.submit(task);
        }
    }

    // endregion

}
