package com.transsion.cloud_download_sdk.info;

/**
 * Paging state tied to one operateVersion: the current page plus the totals across all pages.
 */
public class PageDetail {

    public long operateVersion; //操作版本
    public long currentPage;

    //分页信息
    public long totalSize;
    public long totalPage;
    public long pageSize; // Page size (number of items per page)
}
