/*
 * Contract for syncing table data: storing one fetched page of records with its page details,
 * uploading all of a table's data, and deleting the rows listed in pkList with a boolean outcome.
 */
package com.transsion.cloud_download_sdk.listener;

import com.transsion.cloud_download_sdk.info.PageDetail;
import com.transsion.cloud_download_sdk.info.RecordsInfo;

import java.util.List;

public interface ISyncDataProcessor {
    void saveData(String tableName, List<RecordsInfo> records, PageDetail pageDetail);

    void uploadAllData(String tableName);

    boolean deleteAllData(String tableName, List<String> pkList);
}
