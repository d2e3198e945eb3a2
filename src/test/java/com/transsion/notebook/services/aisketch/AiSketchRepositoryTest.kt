/*
 * Checks that AiSketchRepository fetches sketch styles from a stub AI server, keeps them, and
 * still shows them once the server is gone. Both fetches use the same repository instance, and the
 * base-URL system property points at the stub server on whatever port it got. The test records
 * each list of style codes shown and each failure code reported.
 */
package com.transsion.notebook.services.aisketch

import app.notes.network.ApiUrlResolver
import com.transsion.notebook.module.database.NoteDaoTest
import kotlinx.coroutines.runBlocking
import net.NetRequestError
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowSystemProperties
import stubs.aiapi.AiApiServer

/** The sketch styles come from the server, are cached, and the cache answers first next time. */
@RunWith(RobolectricTestRunner::class)
class AiSketchRepositoryTest {

    @Test
    fun serverStylesAreCachedAndShownFirstWhenTheServerIsGone() = runBlocking {
        val repository = AiSketchRepository(NoteDaoTest.ownCalls())
        val shown = mutableListOf<List<String>>()
        val failures = mutableListOf<Int>()
        // Port 0 lets the stub bind any free port; baseUrl() then reports the one actually used.
        val server = AiApiServer.start(0)
        ShadowSystemProperties.override(ApiUrlResolver.BASE_URL_PROPERTY, server.baseUrl())

        repository.fetchSketchConfig({ styles -> shown.add(styles!!.map { it.code }) }) { code, _ -> failures.add(code) }
        server.close()
        // The server is closed now, so this fetch can only get a network error. It is still
        // expected to show the styles from the first fetch.
        repository.fetchSketchConfig({ styles -> shown.add(styles!!.map { it.code }) }) { code, _ -> failures.add(code) }

        // The same four codes are shown twice. The second list can only have come from the cache.
        assertEquals(listOf(listOf("1", "2", "3", "4"), listOf("1", "2", "3", "4")), shown)
        // Exactly one failure is reported across both fetches, and it carries the internal network
        // error code.
        assertEquals(listOf(NetRequestError.INTERNAL_NET_REQUEST_ERROR.code), failures)
    }
}
