/*
 * Describes one downloadable item and its ordered list of FileBlockData parts, and converts it to
 * and from org.json objects so it can be turned into text and back. toJsonObject() writes the
 * item's fields plus each block's own toJsonObject(). jsonToObject() reads the same keys back and
 * rebuilds the blocks through FileBlockData.jsonToObject, which needs the DownLoadOptions to
 * resolve cache files. Completion is tracked in two places: the item's isFinish flag and the
 * per-block flags checked by isItemAllFinish().
 */
package com.transsion.cloud_download_sdk.info;

import com.transsion.cloud_download_sdk.DownLoadOptions;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 下载逻辑 file[]
 */
public class DownloadInfo { //RecordsInfo


    private String name;
    private String filePath;
    private String id;

    private String scene;
    private long size;
    private String type;
    private long dataVersion;
    private boolean isFinish;
    /**
     * Boxed Long starting at 0. A null set through the setter is dropped by JSONObject.put, so it
     * reads back as 0 after a round trip.
     */
    private Long parentDownloadGroupSize = 0L;
    //具体每一个文件描述 fileUrl[]
    public List<FileBlockData> blockInfos = new ArrayList<>();


    /**
     * Seeds the item with exactly one block for url; outFilePath is kept as this item's filePath.
     */
    public DownloadInfo(String name, String url, String outFilePath) {
        this.name = name;
        this.filePath = outFilePath;
        blockInfos.add(new FileBlockData(url, outFilePath, name));
    }


    public DownloadInfo() {

    }

    /**
     * Checks only the blocks and ignores the isFinish field. An empty list returns true, so an
     * item with no blocks counts as finished.
     */
    public boolean isItemAllFinish() {
        for (FileBlockData b :
                blockInfos) {
            if (!b.isFinish()) {
                return false;
            }

        }
        return true;
    }

    public void addData(FileBlockData fileBlockData) {
        this.blockInfos.add(fileBlockData);
    }


    /**
     * Returns the live list, not a copy, so a caller's edits change this item.
     */
    public List<FileBlockData> getDataList() {
        return blockInfos;
    }

    public long getDataVersion() {
        return dataVersion;
    }

    public String getFilePath() {
        return filePath;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public Long getParentDownloadGroupSize() {
        return parentDownloadGroupSize;
    }

    public String getScene() {
        return scene;
    }

    public long getSize() {
        return size;
    }

    public String getType() {
        return type;
    }

    public boolean isFinish() {
        return isFinish;
    }

    /**
     * Replaces the current block list rather than appending to it. Missing keys fall back to
     * org.json defaults (empty string, 0, false), and a missing or empty blockInfos array leaves
     * an empty list. Malformed text is rethrown as an unchecked RuntimeException that wraps the
     * JSONException.
     */
    public void jsonToObject(DownLoadOptions options, String jsonStr) {
        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            this.name = jsonObject.optString("name");
            this.filePath = jsonObject.optString("filePath");
            this.isFinish = jsonObject.optBoolean("isFinish");
            this.size = jsonObject.optLong("size");
            this.id = jsonObject.optString("id");
            this.scene = jsonObject.optString("scene");
            this.dataVersion = jsonObject.optLong("dataVersion");
            this.parentDownloadGroupSize = jsonObject.optLong("parentDownloadGroupSize");
            JSONArray arrayData = jsonObject.optJSONArray("blockInfos");
            this.type = jsonObject.optString("type");
            List<FileBlockData> datas = new ArrayList<>();
            if (arrayData != null && arrayData.length() > 0) {
                for (int i = 0; i < arrayData.length(); i++) {
                    // Each element is cast straight to JSONObject, so an element that is not an
                    // object throws ClassCastException.
                    datas.add(FileBlockData.jsonToObject(options, (JSONObject) arrayData.get(i)));
                }
            }
            this.setDataList(datas);
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }

    }

    /**
     * Keeps the given list itself, so later changes the caller makes to it show up here.
     */
    public void setDataList(List<FileBlockData> dataList) {
        this.blockInfos = dataList;
    }

    public void setDataVersion(long dataVersion) {
        this.dataVersion = dataVersion;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void setFinish(boolean finish) {
        isFinish = finish;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setParentDownloadGroupSize(Long parentDownloadGroupSize) {
        this.parentDownloadGroupSize = parentDownloadGroupSize;
    }

    public void setScene(String scene) {
        this.scene = scene;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Uses the same keys that jsonToObject reads. A JSONException is only printed, and the partly
     * filled object is still returned.
     */
    public JSONObject toJsonObject() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("name", name);
            jsonObject.put("filePath", filePath);
            jsonObject.put("size", size);
            jsonObject.put("scene", scene);
            jsonObject.put("type", type);
            jsonObject.put("id", id);
            jsonObject.put("isFinish", isFinish);
            jsonObject.put("dataVersion", dataVersion);
            jsonObject.put("parentDownloadGroupSize", parentDownloadGroupSize);
            final JSONArray arrayData = new JSONArray();
            for (FileBlockData o : blockInfos) {
                arrayData.put(o.toJsonObject());
            }
            jsonObject.put("blockInfos", arrayData);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }


}
