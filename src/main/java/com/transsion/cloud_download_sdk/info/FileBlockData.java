/*
 * Holds one download part: its URL and request parameters, cache name, order, size, completion
 * flag, optional break range, scene and app id. DownloadHttpUtil reads isBreak(), isOSS() and the
 * two break values to choose between a plain GET and a signed POST. toJsonObject() and the static
 * jsonToObject() round-trip the fields through org.json. The File is not stored in the JSON;
 * jsonToObject rebuilds it from cacheName.
 */
package com.transsion.cloud_download_sdk.info;

import android.text.TextUtils;

import com.transsion.cloud_download_sdk.DownLoadOptions;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

public class FileBlockData {

    private String url;
    private String paramUrl;
    private String cacheName; //本项缓存名字
    /**
     * Not serialized; jsonToObject restores it from cacheName.
     */
    private File file;
    private String appId;

    private int idx; //顺序
    private long size; //文件大小
    private boolean isFinish; //是否下载完成

    /**
     * Passed with paramUrl, scene and appId into FileDownloadInfo when hasBreak is set and the URL
     * is not OSS.
     */
    private long fileBeginBreak;
    private long fileEndBreak;
    private boolean hasBreak;

    private String scene;

    // 下载oss的时候没有开发分段下载能力
    private boolean isOSS;

    public FileBlockData() {
    }

    public FileBlockData(String url, String filePath, String name) {
        this.url = url;
    }

    public FileBlockData(String name, String url) {
        this.url = url;
    }

    public boolean isOSS() {
        if (!TextUtils.isEmpty(url)) {
            return !url.contains("/file/download");
        }
        return false;
    }

    /**
     * Missing keys become an empty string, 0 or false. A null field written by toJsonObject was
     * removed by put, so it reads back as an empty string. A File is created only for a non-empty
     * cacheName, with options.baseUrl as its parent path; otherwise getFile() stays null.
     */
    public static FileBlockData jsonToObject(DownLoadOptions options, JSONObject jsonObject) {
        FileBlockData tempData = new FileBlockData();
        tempData.setUrl(jsonObject.optString("url"));
        tempData.setParamUrl(jsonObject.optString("paramUrl"));
        tempData.setIndex(jsonObject.optInt("idx"));
        tempData.setSize(jsonObject.optLong("size"));
        tempData.setFinish(jsonObject.optBoolean("isFinish"));
        tempData.setCacheName(jsonObject.optString("cacheName"));
        tempData.setScene(jsonObject.optString("scene"));
        tempData.setFileBeginBreak(jsonObject.optLong("fileBeginBreak"));
        tempData.setFileEndBreak(jsonObject.optLong("fileEndBreak"));
        tempData.setHasBreak(jsonObject.optBoolean("hasBreak"));
        tempData.setAppId(jsonObject.optString("appId"));
        if (!TextUtils.isEmpty(tempData.getCacheName())) {
            tempData.setFile(new File(options.baseUrl, tempData.getCacheName()));
        }
        return tempData;
    }

    public String getAppId() {
        return appId;
    }

    public String getCacheName() {
        return cacheName;
    }

    public File getFile() {
        return file;
    }

    public long getFileBeginBreak() {
        return fileBeginBreak;
    }

    public long getFileEndBreak() {
        return fileEndBreak;
    }

    public int getIndex() {
        return idx;
    }

    public String getParamUrl() {
        return paramUrl;
    }

    public String getScene() {
        return scene;
    }

    public long getSize() {
        return size;
    }

    public String getUrl() {
        return url;
    }

    public boolean isBreak() {
        return hasBreak;
    }

    public boolean isFinish() {
        return isFinish;
    }

    public void setAppId(String appid) {
        this.appId = appid;
    }

    public void setCacheName(String cacheName) {
        this.cacheName = cacheName;
    }

    public void setFile(File file) {
        this.file = file;
    }

    public void setFileBeginBreak(long fileBeginBreak) {
        this.fileBeginBreak = fileBeginBreak;
    }

    public void setFileEndBreak(long fileEndBreak) {
        this.fileEndBreak = fileEndBreak;
    }

    public void setFinish(boolean finish) {
        isFinish = finish;
    }

    public void setHasBreak(boolean aBreak) {
        hasBreak = aBreak;
    }

    public void setIndex(int idx) {
        this.idx = idx;
    }

    public void setParamUrl(String paramUrl) {
        this.paramUrl = paramUrl;
    }

    public void setScene(String scene) {
        this.scene = scene;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Uses the same keys that jsonToObject reads; file is left out because it is derived from
     * cacheName when reading.
     */
    public JSONObject toJsonObject() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("url", url);
            jsonObject.put("paramUrl", paramUrl);
            jsonObject.put("idx", idx);
            jsonObject.put("size", size);
            jsonObject.put("isFinish", isFinish);
            jsonObject.put("cacheName", cacheName);
            jsonObject.put("scene", scene);
            jsonObject.put("fileBeginBreak", fileBeginBreak);
            jsonObject.put("fileEndBreak", fileEndBreak);
            jsonObject.put("hasBreak", hasBreak);
            jsonObject.put("appId", appId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }


}
