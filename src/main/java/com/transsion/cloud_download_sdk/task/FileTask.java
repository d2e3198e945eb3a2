/*
 * Downloads one item as a list of blocks: each block is fetched over HTTP into its own cache file
 * and, when needed, de-scrambled. The blocks are then concatenated into a .tmp file, which is
 * renamed to the final name. start skips items whose stored version is already current, restores
 * block state cached under name and version, and hands each unfinished block to the HTTP helper
 * with a callback. Every callback path reports through the synchronized complete, which sends
 * progress and outcomes to the listener and merges only once every block is finished. Other
 * threads set the volatile pause and cancel flags, and the read loop polls them between chunks.
 */
package com.transsion.cloud_download_sdk.task;

import android.text.TextUtils;
import android.util.Log;

import com.transsion.cloud_download_sdk.DownLoadOptions;
import com.transsion.cloud_download_sdk.httpservice.DownloadHttpUtil;
import com.transsion.cloud_download_sdk.info.DownloadInfo;
import com.transsion.cloud_download_sdk.info.FileBlockData;
import com.transsion.cloud_download_sdk.listener.DownloadListener;
import com.transsion.lib_http.bean.BaseResult;
import com.blankj.utilcode.util.FileIOUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.SPUtils;
import com.transsion.lib_http.utils.EncryptionUtil;
import com.transsion.lib_http.utils.SignUtils;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class FileTask extends BaseTask {
    private static final String TAG = "DownloadTask";
    /**
     * Message codes passed to complete; each one selects a single branch of its switch.
     */
    private static final int MSG_PROGRESS = 1;
    private static final int MSG_FINISH = 2;
    private static final int MSG_PAUSE = 3;
    private static final int MSG_CANCEL = 4;
    private static final int MSG_ERROR = 5;
    private static final int MSG_ERROR_DECODE = 6;
    private static final int MSG_ERROR_MERGE = 7;
    private static final int MSG_ERROR_NETWORK = 8;
    private DownloadHttpUtil mHttpUtil;
    private File mTmpFile;
    /**
     * Set by start and cleared by resetStutus; start returns early while it is true, and the
     * MSG_FINISH branch merges only while it is still true.
     */
    private volatile boolean isDownloading = false;
    private long mFileLength;
    private DownloadListener mListener;
    private DownloadInfo downloadInfo;
    /**
     * Bytes received per block, indexed like downloadInfo's data list; finished blocks hold their
     * full size, and MSG_PROGRESS sums the whole list.
     */
    private List<Long> mProgress;
    /**
     * Checked before each request and after every chunk read, so a pause or cancel takes effect at
     * the next check rather than at once.
     */
    private volatile boolean pause;
    private volatile boolean cancel;
    private final DownLoadOptions options;
    /**
     * Preferences key for resumable block state, built as name-dataVersion; for example, name
     * a.bin with version 3 gives a.bin-3, so a new version never reads an older version's state.
     */
    private String taskId;
    /**
     * Name of the SPUtils instance used for both the version marker and the cached block state.
     */
    private String tag;

    public FileTask(DownloadInfo downloadInfo, DownLoadOptions options, DownloadListener listener) {
        this.downloadInfo = downloadInfo;
        this.mListener = listener;
        this.options = options;
        // Each task gets its helper from DownloadHttpUtil.init with the same options it keeps for
        // paths and retry limits.
        mHttpUtil = DownloadHttpUtil.init(options);
        mProgress = new ArrayList<>();
        tag=options.tag;
    }

    public DownloadInfo getDownloadInfo() {
        return downloadInfo;
    }

    public boolean isDownloading() {
        return isDownloading;
    }

    // Closing stops at the first failure; all slots are cleared afterwards.
    private void close(Closeable... closeables) {
        try {
            for (Closeable closeable : closeables) {
                if (closeable != null) {
                    closeable.close();
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Nulling only clears the varargs array built for this call; the caller's own
            // variables keep their references.
            for (int i = 0, length = closeables.length; i < length; i++) {
                closeables[i] = null;
            }
        }
    }

    /**
     * Deletes each file and ignores the result, skipping null entries so callers can pass fields
     * that were never set.
     */
    private void cleanFile(File... files) {
        for (File file : files) {
            if (file != null) {
                file.delete();
            }
        }
    }

    /**
     * List form used with streams over the block list, where a block's file may be null.
     */
    private void cleanFile(List<File> files) {
        for (int i = 0, size = files.size(); i < size; i++) {
            if (files.get(i) != null) {
                files.get(i).delete();
            }
        }
    }



    /**
     * Writes the block cache files into mTmpFile in data-list order, packed end to end. For
     * example, blocks of 4 and 6 bytes land at offsets 0 and 4. A block that reads as null or
     * empty is skipped, so the blocks after it move down.
     */
    private void mergeFiles() throws IOException {
        RandomAccessFile tmpFileAccessFile = new RandomAccessFile(mTmpFile, "rw");
        try {
        int position = 0;
        for (int i = 0; i < downloadInfo.getDataList().size(); i++) {
            FileBlockData fileBlockData = downloadInfo.getDataList().get(i);
            tmpFileAccessFile.seek(position);
            byte[] bytes = FileIOUtils.readFile2BytesByStream(fileBlockData.getFile());
            if (bytes != null) {
                if (bytes.length > 0) {
                    position += bytes.length;
                    tmpFileAccessFile.write(bytes);
                }
            }
        }
        } finally {
            close(tmpFileAccessFile);
        }
    }

    /**
     * Clears all three flags so a paused, cancelled or failed task can be started again.
     */
    private void resetStutus() {
        pause = false;
        cancel = false;
        isDownloading = false;
    }

    /**
     * Deletes the temp file at once and sets the flag for running reads to see. When nothing is
     * downloading, no callback will report the cancel, so this method also deletes the block files
     * and calls onCancel itself. mTmpFile is still null before the first start, and cleanFile
     * skips it.
     */
    public void cancel() {
        cancel = true;
        cleanFile(mTmpFile);
        if (!isDownloading && mListener != null) {
            cleanFile(downloadInfo.getDataList().stream().map(FileBlockData::getFile).collect(Collectors.toList()));
            resetStutus();
            mListener.onCancel(downloadInfo.getName(),downloadInfo.getId(),downloadInfo.getParentDownloadGroupSize());
        }
    }

    /**
     * Only sets the flag; onPause reaches the listener from download or the read loop when they
     * next check it.
     */
    public void pause() {
        pause = true;
    }

    /**
     * Same forwarding as BaseTask, so start runs on whatever thread executes this task.
     */
    @Override
    public void run() {
        start();
    }

    public void setListener(DownloadListener listener) {
        mListener = listener;
    }

    /**
     * Counts failed requests across all blocks of this task; onFailure compares it with
     * options.retryCount.
     */
    private int retryCount;

    /**
     * Synchronized, so the isDownloading check and set cannot interleave with another start call
     * on the same task.
     */
    @Override
    public synchronized void start() {
        try {
            Log.d(TAG, "start: " + isDownloading + "\t" + downloadInfo.getName());
            File file = new File(options.defaultFileDir, downloadInfo.getName());
            // Finishes at once when the stored marker for this name is at least the item's
            // dataVersion and the final file exists. For example, marker 5 and dataVersion 5
            // reports onFinished without any request. Items of size 0 never take this path.
            if (downloadInfo.getSize() > 0 && SPUtils.getInstance(tag).getLong("cloud_sdk" + downloadInfo.getName(), 0L)
                    >= downloadInfo.getDataVersion() &&
                    file.exists()) {
                downloadInfo.setFinish(true);
                mListener.onFinished(downloadInfo.getName(), downloadInfo.getId(), downloadInfo.getParentDownloadGroupSize());
                return;
            }
            if (isDownloading) return;
            isDownloading = true;
            taskId = downloadInfo.getName() + "-" + downloadInfo.getDataVersion();
            // Restores finished flags and cache names from an earlier run of the same version, so
            // only unfinished blocks are fetched again.
            String cacheJson = SPUtils.getInstance(tag).getString(taskId, null);
            if (cacheJson != null) {
                downloadInfo.jsonToObject(options, cacheJson);
            }
            mFileLength = downloadInfo.getSize();

            mTmpFile = new File(options.defaultFileDir, downloadInfo.getName() + ".tmp");
            if (!mTmpFile.getParentFile().exists()) {
                mTmpFile.getParentFile().mkdirs();
            }
            if (!mTmpFile.exists()) {
                mTmpFile.createNewFile();
            }
            // Presizes the temp file to the item's full size before any block is merged into it.
            RandomAccessFile tmpFileAccessFile = new RandomAccessFile(mTmpFile, "rw");
            tmpFileAccessFile.setLength(mFileLength);
            close(tmpFileAccessFile);
            // When the cached state says every block is done, the task goes straight to the merge
            // in complete.
            if (downloadInfo.isItemAllFinish()) {
                complete(MSG_FINISH);
            } else {
                // Progress is rebuilt in step with the data list. Each entry is added before its
                // block's download starts, so the callback's set(index) always finds its slot.
                // Until the loop ends, MSG_PROGRESS sums only the entries added so far.
                mProgress.clear();
                for (int i = 0; i < downloadInfo.getDataList().size(); i++) {
                    if (!downloadInfo.getDataList().get(i).isFinish()) {
                        mProgress.add(0L);
                        download(downloadInfo.getDataList().get(i), i);
                    } else {
                        mProgress.add(downloadInfo.getDataList().get(i).getSize());
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("#Download#", "FileTask Exception:" + e.getMessage());
            complete(MSG_ERROR_NETWORK);
        }
    }

    /**
     * Re-checks the flags on every call, including retries from onFailure, so a pause or cancel
     * also stops a retry chain.
     */
    private void download(FileBlockData fileBlockData, int index) throws IOException {
        if (cancel) {
            complete(MSG_CANCEL);
            return;
        }
        if (pause) {
            complete(MSG_PAUSE);
            return;
        }
        // Cache files are named index_name.cache; for example, block 2 of a.bin uses
        // 2_a.bin.cache. The name is stored on the block so the merge and the cleanup can find the
        // file again.
        String cacheFileName = fileBlockData.getCacheName();
        if (cacheFileName == null) {
            cacheFileName = fileBlockData.getIndex() + "_" + downloadInfo.getName() + ".cache";
            fileBlockData.setCacheName(cacheFileName);
        }
        final File cacheFile = new File(options.defaultFileDir, cacheFileName);
        if (!cacheFile.getParentFile().exists()) {
            cacheFile.getParentFile().mkdirs();
        }
        if (!cacheFile.exists()) {
            cacheFile.createNewFile();
        }
        // Each attempt opens its own handle, and every callback path closes it.
        final RandomAccessFile cacheAccessFile = new RandomAccessFile(cacheFile, "rw");
        // Nothing stores a resume offset, so the block is fetched again from its start.
        long startIndex = 0;

        // With startIndex at 0, both branches yield 0, so writes begin at the start of the cache
        // file and progress counts from 0.
        final long fileStartBreak = startIndex < fileBlockData.getSize() && fileBlockData.isBreak() ? startIndex : 0;
        fileBlockData.setFileBeginBreak(fileStartBreak);
        fileBlockData.setFileEndBreak(fileBlockData.getSize());

        cacheAccessFile.seek(fileStartBreak);
        try {
            // The Callback is the okhttp interface, so each request ends in exactly one of
            // onFailure or onResponse.
            mHttpUtil.downloadFile(fileBlockData, new Callback() {

                @Override
                public void onFailure(Call call, IOException e) {
                    close(cacheAccessFile);
                    if (retryCount >= options.retryCount) {
                        isDownloading = false;
                        complete(MSG_ERROR);
                        Log.d("#Download#", "complete--error ##onFailure retry## retryCount >= options.retryCount,return");
                    } else {
                        retryCount++;
                        try {
                            Thread.sleep(500);
                            Log.d("#Download#", "complete--error ##onFailure retry## download,==setting retryCount:"
                                    + options.retryCount + ",current retryCount:" + retryCount
                                    + ",id:" + downloadInfo.getId() + ",name:" + downloadInfo.getName());
                            download(fileBlockData, index);
                        } catch (IOException | InterruptedException e1) {
                            Log.e("#Download#", "complete--error ##onFailure retry## RuntimeException:" + e1.toString());
                            complete(MSG_ERROR);
                            e1.printStackTrace();
                        }

                    }
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    Log.d(TAG, "download: " + response.code() + "\t isDownloading:" + isDownloading + "\t" +
                            downloadInfo.getName());
                    if (response.code() == 200 && response.body() != null) {
                        // A JSON body signals a server result instead of file bytes. peekBody
                        // reads it without using up the body stream, and only a result whose
                        // success() is false is treated as an error.
                        if ("application/json".equals(response.header("content-type")) &&
                                !GsonUtils.fromJson(response.peekBody(Long.MAX_VALUE).string(), BaseResult.class)
                                        .success()) {

                            close(cacheAccessFile
                            );
                            cleanFile(cacheFile);
                            Log.d("#Download#", "FileTask result!=success");
                            complete(MSG_ERROR_NETWORK);
                            return;
                        }
                        InputStream responseIS = response.body().byteStream();
                        // Reads in 4 KB chunks until read returns 0 or -1. Each chunk updates this
                        // block's progress and fires MSG_PROGRESS. On cancel the cache file is
                        // deleted, while on pause it is kept.
                        byte[] buf = new byte[1024 * 4];
                        int size = 0;
                        int downloaded = 0;
                        while ((size = responseIS.read(buf)) > 0) {
                            if (cancel) {
                                close(cacheAccessFile, responseIS, response.body());
                                cleanFile(cacheFile);
                                complete(MSG_CANCEL);
                                return;
                            } else if (pause) {
                                close(cacheAccessFile, responseIS, response.body());
                                complete(MSG_PAUSE);
                                return;
                            }
                            cacheAccessFile.write(buf, 0, size);
                            downloaded += size;
                            mProgress.set(index, fileStartBreak + downloaded);
                            complete(MSG_PROGRESS);
                        }
                        // Stored format: one length byte, then that many bytes of an encoded
                        // random number, then the scrambled data. For example, a first byte of 8
                        // means the key occupies the next 8 bytes and the data is the file length
                        // minus 9. The decoded number, parsed as an int, is the seed for
                        // SignUtils.fileConfound.
                        if (fileBlockData.isOSS()) {
                            InputStream inputStream = null;
                            try {
                                byte[] mFileBytes =
                                        FileIOUtils.readFile2BytesByStream(cacheFile);
                                byte[] bytes = new byte[100];
                                inputStream = new FileInputStream(cacheFile);
                                // First byte gives the length of the encoded random number that precedes the data
                                inputStream.read(bytes, 0, 1);
                                int randomNumberLength = bytes[0];
                                // A length byte of 0 or a negative length byte cannot hold a key,
                                // so the block is dropped as a decode error.
                                if (randomNumberLength > 0) {
                                    inputStream.read(bytes, 0, randomNumberLength);
                                    byte[] randomNumberBytes = Arrays.copyOfRange(bytes, 0, randomNumberLength);
                                    int fileLength = mFileBytes.length - randomNumberLength - 1;
                                    byte[] encodedBytes = new byte[fileLength];
                                    String randomNumber = EncryptionUtil.decode(new String(randomNumberBytes));
                                    Log.d(TAG, "randomNumber decoded");
                                    inputStream.read(encodedBytes);
                                    byte[] decodedBytes = SignUtils.fileConfound(encodedBytes, fileLength, Integer.parseInt(randomNumber));
                                    // The decoded bytes overwrite the cache file, which then
                                    // becomes the block's input to the merge.
                                    FileIOUtils.writeFileFromBytesByStream(cacheFile, decodedBytes);
                                    fileBlockData.setFile(cacheFile);
                                    // Marking the block finished before MSG_FINISH lets complete
                                    // either save the partial state or, when it is the last block,
                                    // merge.
                                    fileBlockData.setFinish(true);
                                    close(inputStream, cacheAccessFile, responseIS, response.body());
                                    complete(MSG_FINISH);
                                } else {
                                    close(inputStream, cacheAccessFile, responseIS, response.body());
                                    cleanFile(cacheFile);

                                    complete(MSG_ERROR_DECODE);
                                }
                            } catch (Exception e) {
                                close(inputStream, cacheAccessFile, responseIS, response.body());
                                cleanFile(cacheFile);
                                complete(MSG_ERROR_DECODE);
                                e.printStackTrace();
                            }
                        } else {
                            // In this branch the key comes from response headers rather than from
                            // the file. An empty randomNumber means the bytes are used as
                            // received; otherwise the signature must verify before the file is
                            // de-scrambled.
                            Log.d(TAG, "randomNumber: " + response.header("randomNumber") + ", randomNumberSign:"
                                    + response.header("randomNumberSign"));
                            String randomNumber = response.header("randomNumber");
                            String randomNumberSign = response.header("randomNumberSign");
                            if (TextUtils.isEmpty(randomNumber)){
                                fileBlockData.setFile(cacheFile);
                                fileBlockData.setFinish(true);
                                close(cacheAccessFile, responseIS, response.body());
                                complete(MSG_FINISH);
                                return;
                            }
                            boolean verify = EncryptionUtil.verify(randomNumber, randomNumberSign);
                            Log.d(TAG, "verify: " + verify);
                            if (verify) {
                                String random = EncryptionUtil.decode(randomNumber);
                                Log.d(TAG, "random decoded");
                                byte[] mFileBytes =
                                        FileIOUtils.readFile2BytesByStream(cacheFile);
                                // A cache file that cannot be read is deleted and reported as a
                                // decode error.
                                if (mFileBytes == null) {
                                    close(cacheAccessFile, responseIS, response.body());
                                    cleanFile(cacheFile);

                                    complete(MSG_ERROR_DECODE);
                                    return;
                                }
                                byte[] decodedBytes = SignUtils.fileConfound(mFileBytes, mFileBytes.length, Integer.parseInt(random));
                                FileIOUtils.writeFileFromBytesByStream(cacheFile, decodedBytes);
                                fileBlockData.setFile(cacheFile);
                                fileBlockData.setFinish(true);
                                close(cacheAccessFile, responseIS, response.body());
                                complete(MSG_FINISH);
                            } else {
                                close(cacheAccessFile, responseIS, response.body());
                                cleanFile(cacheFile);
                                complete(MSG_ERROR_DECODE);

                            }
                        }
                    } else {
                        close(cacheAccessFile, response.body());
                        cleanFile(cacheFile);
                        Log.d("#Download#", "FileTask response!=200 || response body ==null");
                        complete(MSG_ERROR_NETWORK);
                    }
                }
            });
        } catch (Exception e) {
            complete(MSG_ERROR);
            Log.e(TAG, "responseException: " + e.toString());
        }
    }

    /**
     * Synchronized so that concurrent block callbacks report one at a time. The MSG_ERROR_MERGE
     * call made from inside the MSG_FINISH branch re-enters on the same thread. With no listener,
     * nothing happens, including no saving of state.
     */
    public synchronized void complete(int type) {
        Log.d(TAG, "complete " + type);
        if (mListener == null) {
            return;
        }
        switch (type) {
            case MSG_PROGRESS:
                // Sums all block entries; for example, one finished block of 1000 bytes and one at
                // 300 reports 1300 against the item's size.
                int size = mProgress.size();
                long progress = 0;
                for (int i = 0; i < size; i++) {
                    progress += mProgress.get(i);
                }
                mListener.onProgress(downloadInfo.getName(), progress, downloadInfo.getSize(),downloadInfo.getId());
                break;

            case MSG_FINISH:
                // While some blocks are unfinished, each finished block only saves the item's JSON
                // under taskId, so a later start skips the blocks already done.
                if (!downloadInfo.isItemAllFinish()) {
                    SPUtils.getInstance(tag).put(taskId,
                            downloadInfo.toJsonObject().toString());
                    return;
                }
                // Skips the merge when the task was reset by a pause, cancel or error; it also
                // prevents a second merge, because resetStutus runs right after the first.
                if (!isDownloading) {
                    return;
                }
                try {
                    mergeFiles();
                } catch (IOException e) {
                    complete(MSG_ERROR_MERGE);
                    e.printStackTrace();
                    return;
                }

                mTmpFile.renameTo(new File(options.defaultFileDir, downloadInfo.getName()));
                // Deletes the block files, using the path built from the cache name for any block
                // whose file was never set.
                cleanFile(downloadInfo.getDataList().stream()
                        .map(fileBlockData ->
                                fileBlockData.getFile() != null ? fileBlockData.getFile() : new File(options.defaultFileDir, fileBlockData.getCacheName())
                        )
                        .collect(Collectors.toList()));
                resetStutus();
                downloadInfo.setFinish(true);
                Log.d("#Download#", "FileTask MSG_FINISH，name:" + downloadInfo.getName() + "==id:" + downloadInfo.getId());

                mListener.onFinished(downloadInfo.getName(), downloadInfo.getId(), downloadInfo.getParentDownloadGroupSize());
                // Drops the resumable state and records this version, so the next start for the
                // same name finishes at its first check.
                SPUtils.getInstance(tag).remove(taskId);
                SPUtils.getInstance(tag).put("cloud_sdk" + downloadInfo.getName(), downloadInfo.getDataVersion());
                break;
            case MSG_PAUSE:
                resetStutus();
                Log.d("#Download#", "FileTask MSG_PAUSE，name:" + downloadInfo.getName() + "==id:" + downloadInfo.getId());
                mListener.onPause(downloadInfo.getName(), downloadInfo.getId(),downloadInfo.getParentDownloadGroupSize());
                break;
            case MSG_CANCEL:

                resetStutus();
                // A cancel discards the progress list; start builds a fresh one on the next run.
                mProgress = new ArrayList<>();
                Log.d("#Download#", "FileTask MSG_CANCEL，name:" + downloadInfo.getName() + "==id:" + downloadInfo.getId());
                mListener.onCancel(downloadInfo.getName(), downloadInfo.getId(),downloadInfo.getParentDownloadGroupSize());
                break;
            case MSG_ERROR:
                // Each error branch resets the flags and deletes the temp file, differing only in
                // the message given to onError.
                resetStutus();
                cleanFile(mTmpFile);
                Log.d("#Download#", "FileTask MSG_ERROR，name:" + downloadInfo.getName() + "==id:" + downloadInfo.getId());
                mListener.onError(downloadInfo.getName(), "network or data error,retryCount >= setting count",
                        downloadInfo.getId(),downloadInfo.getParentDownloadGroupSize());
                break;
            case MSG_ERROR_DECODE:
                resetStutus();
                cleanFile(mTmpFile);
                Log.d("#Download#", "FileTask MSG_ERROR_DECODE，name:" + downloadInfo.getName() + "==id:" + downloadInfo.getId());
                mListener.onError(downloadInfo.getName(), "decode error", downloadInfo.getId(),downloadInfo.getParentDownloadGroupSize());
                break;
            case MSG_ERROR_MERGE:
                resetStutus();
                cleanFile(mTmpFile);
                Log.d("#Download#", "FileTask MSG_ERROR_MERGE，name:" + downloadInfo.getName() + "==id:" + downloadInfo.getId());
                mListener.onError(downloadInfo.getName(), "merge error", downloadInfo.getId(),downloadInfo.getParentDownloadGroupSize());
                break;
            case MSG_ERROR_NETWORK:
                resetStutus();
                cleanFile(mTmpFile);
                Log.d("#Download#", "FileTask MSG_ERROR_NETWORK，name:" + downloadInfo.getName() + "==id:" + downloadInfo.getId());
                mListener.onError(downloadInfo.getName(), "network or data error", downloadInfo.getId(),downloadInfo.getParentDownloadGroupSize());
                break;
            default:
                break;
        }
    }
}
