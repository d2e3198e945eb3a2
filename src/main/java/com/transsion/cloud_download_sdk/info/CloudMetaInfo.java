package com.transsion.cloud_download_sdk.info;

import java.util.List;

/** 下载接口返回json 包装类 */
public class CloudMetaInfo {
    //当前页
    public long current;

    /**
     * 每页显示条数
     */
    public long size;

    /**
     * pages and total describe the whole result set, while records holds only the current page.
     */
    public long pages;//总页数
    public long total;//总的条数

    //RecordsInfo 文件内容 主接口
    public List<RecordsInfo> records;
}
