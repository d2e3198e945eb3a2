/*
 * Carries one record from the download response, pairing its raw JSON body with optional file
 * download details; operateType starts at 1.
 */
package com.transsion.cloud_download_sdk.info;

import com.google.gson.JsonObject;

/**
 * 下载逻辑 records[]
 */

public class RecordsInfo {
    public long dataVersion;
    public String id;
    public String localId;


    public boolean conflict; //是否冲突
    public long operateTime; //操作时间
    public int operateType = 1;
    //具体RecordsInfo json体
    public JsonObject jsonBody;
    //fileBody 文件内容(具体哪一个文件)
    public DownloadInfo fileBody;
}
