package com.transsion.cloud_download_sdk.v2.download

import java.io.File

/**
 * Description: 结果校验
 */
abstract class ResultCheck {
    /**
     * @param file 源文件
     * @param targetResult 目标值
     * @return true:验证通过 false:不通过
     */
    abstract fun check(file: File, targetResult: String): Boolean
}
