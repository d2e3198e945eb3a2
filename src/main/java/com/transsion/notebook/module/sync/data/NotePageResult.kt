/*
 * Wraps one page of downloaded records together with its paging details, plus flags for a failed
 * or empty fetch. The paging properties read PageDetail directly: with currentPage 3 and totalPage
 * 3 the page is last, and only currentPage 1 counts as first. The factory builds record-less
 * placeholders set to page 1 of 1 with the given operateVersion, so both isFirstPage and
 * isLastPage are true for them.
 */
package com.transsion.notebook.module.sync.data

import com.transsion.cloud_download_sdk.info.PageDetail
import com.transsion.cloud_download_sdk.info.RecordsInfo

data class NotePageResult(val pages: List<RecordsInfo>?,
                          val pageDetail: PageDetail,
                          val isError: Boolean = false,
                          val isEmpty: Boolean = false,
) {


    val operateVersion: Long
        get() {
            return pageDetail.operateVersion
        }

    val isFirstPage: Boolean
        get() = pageDetail.currentPage == 1L

    val isLastPage: Boolean
        get() {
            // Using >= means a totalPage of 0 also reports the page as last.
            return pageDetail.currentPage >= pageDetail.totalPage
        }

    override fun toString(): String {
        // A null pages list prints as size 0.
        return "NotePage(data size ='${pages?.size ?: 0}', isError=$isError, isEmpty=$isEmpty )" +
                "{" + "currentPage = ${pageDetail.currentPage}," +
                "\t totalPage = ${pageDetail.totalPage}," +
                "\tpageSize = ${pageDetail.pageSize}," +
                "\ttotalSize = ${pageDetail.totalSize}" +
                "}"
    }

    companion object Factory {
        fun errorPage(operateVersion: Long): NotePageResult {
            val pageDetail = PageDetail().apply {
                currentPage = 1L
                totalPage = 1L
                this.operateVersion = operateVersion
                totalSize = 0
            }
            return NotePageResult(null,pageDetail, isError = true)
        }

        fun emptyPage(operateVersion: Long): NotePageResult {
            val pageDetail = PageDetail().apply {
                currentPage = 1L
                totalPage = 1L
                this.operateVersion = operateVersion
                totalSize = 0
            }
            return NotePageResult(null, pageDetail,isEmpty = true)
        }
    }
}
