/*
 * Checks that AiBgRepository keeps one row per picture id. A second insert of picture 301 returns
 * the first insert's id and replaces its file path, while picture 302 gets a row of its own. The
 * repository sits on a RemoteDataSource with a loopback base URL, which this test never calls, and
 * an AiBgDao on the test application.
 */
package com.transsion.notebook.intelligent

import com.transsion.notebook.module.database.NoteDaoTest

import com.transsion.notebook.module.database.AiBgDao
import com.transsion.notebook.module.database.beans.AiBgBean
import com.transsion.notebook.repository.remote.BgApi
import com.transsion.notebook.repository.remote.RemoteDataSource
import com.transsion.component.network.ApiServiceManager
import com.transsion.component.network.CustomHeaderProvider
import com.transsion.component.network.HttpConfig
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadow.api.Shadow

/** A downloaded AI background is kept once per picture: saving it again updates that row. */
@RunWith(RobolectricTestRunner::class)
class AiBgRepositoryTest {

    @Test
    fun savingThePictureAgainUpdatesItsRow() = runBlocking {
        val app = RuntimeEnvironment.getApplication()
        // This call is made for its wait on start-up work; its returned context is not needed
        // because app is already held.
        NoteDaoTest.ownCalls()
        // The config has no custom header provider; only the DAO side of the repository runs here.
        val config = object : HttpConfig {
            override val baseUrl = "http://127.0.0.1"
            override val customHeaderProvider: CustomHeaderProvider? = null
        }
        val manager = ApiServiceManager(config, null)
        val repository = AiBgRepository(
            RemoteDataSource(manager, manager.getService(BgApi::class.java) as BgApi), AiBgDao(app))

        val id = repository.insertData(AiBgBean(picId = 301, picUrl = "/bg/301.png", filePath = "/a.png"))
        // The same picId with a new file path should land on the existing row, so the returned id
        // must equal the first one.
        val again = repository.insertData(AiBgBean(picId = 301, picUrl = "/bg/301.png", filePath = "/b.png"))
        repository.insertData(AiBgBean(picId = 302, filePath = "/c.png"))

        assertEquals(id, again)
        // Only two rows, 301 then 302, so saving again added no third row.
        assertEquals(listOf(301, 302), repository.getAllAiBg().map { it.picId })
        assertEquals("/b.png", repository.getAiBgById(301)!!.filePath)
    }
}
