/*
 * Forwards background-list queries to RemoteDataSource and keeps local AiBgBean rows through
 * AiBgDao, all as suspend calls.
 */
package com.transsion.notebook.intelligent

import android.util.Log
import com.transsion.notebook.module.database.AiBgDao
import com.transsion.notebook.module.database.beans.AiBgBean
import com.transsion.notebook.repository.remote.RemoteDataSource

class AiBgRepository(
    private val remoteDataSource: RemoteDataSource,
    private val aiBgDao: AiBgDao
) {
    private val tag = "AiBgRepository"
    suspend fun fetchRemoteGaAllBgData() = remoteDataSource.fetchBgSupportStatus()

    suspend fun fetchRemoteByKey(bgKey: String, lan: String) = remoteDataSource.getBgListByContent(bgKey, lan)

    suspend fun fetchRemotePage(page: Int, pageSize: String, bgType: String) = remoteDataSource.getBgListByType(page, pageSize, bgType)

    suspend fun deleteAiBg(aiItem: AiBgBean) {
        aiBgDao.deleteByPicId(aiItem)
    }


    /**
     * Returns null when no row matches; the argument is passed to the DAO as a pic id.
     */
    suspend fun getAiBgById(newsId: Int): AiBgBean? {
        return aiBgDao.getByPicId(newsId)
    }

    suspend fun getAllAiBg(): List<AiBgBean> {
        return aiBgDao.getAll()
    }

    /**
     * Upsert keyed by picId, searched in memory over every stored row. On a match, the existing id
     * is copied onto newsItem, the row is updated and that id is returned. Otherwise the DAO
     * insert result becomes newsItem.id and is returned as Int. Example: with a stored row of
     * picId 7 and id 3, a new bean with picId 7 updates row 3 and returns 3.
     */
    suspend fun insertData(newsItem: AiBgBean): Int {
        val data = getAllAiBg()
        val oldAiBg: AiBgBean? = data.firstOrNull { it.picId == newsItem.picId }
        Log.d(tag, "insertData find: ${newsItem.picId} ${oldAiBg?.id}")

        return oldAiBg.let {
            if (it != null) {
                var id = it.id;
                newsItem.id = id;
                aiBgDao.update(newsItem)
                id
            } else {
                var id = aiBgDao.insert(newsItem);
                newsItem.id = id;
                id.toInt()
            }
        }
    }

    /**
     * Writes the bean as given, without the picId lookup that insertData does.
     */
    suspend fun updateAiBg(aiItem: AiBgBean) {
        aiBgDao.update(aiItem)
    }


}
