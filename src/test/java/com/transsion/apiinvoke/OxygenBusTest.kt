/*
 * Hosts a service on a bus channel and calls it as a client would, through ApiRequest. Before each
 * test, ScanService is registered on "ScanChannel" and the client is initialised. After each test
 * the channel is unregistered, so registrations do not carry over. request() builds a call from
 * the channel, the api name "ScanService" and the method name, with TypeValuePairs given in the
 * order of the method's parameters. The tests read the response's success flag, result code and
 * content.
 */
package com.transsion.apiinvoke

import android.os.Binder
import android.os.Bundle
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.transsion.apiinvoke.common.annotation.RouterApi
import com.transsion.apiinvoke.common.annotation.RouterMethod
import com.transsion.apiinvoke.invoke.ApiRequest
import com.transsion.apiinvoke.invoke.ApiResponse
import com.transsion.apiinvoke.invoke.InvokeChain
import com.transsion.apiinvoke.invoke.TypeValuePair
import com.transsion.apiinvoke.invoke.interceptor.InterceptorManager
import com.transsion.apiinvoke.invoke.interceptor.InvokeInterceptor2
import com.transsion.kolun.oxygenbus.common.KolunOxygenBusRegister
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.oxygenbus.OxygenBus

/** The app calls a service that another app hosts on the bus, as its OCR step calls the assistant's. */
@RunWith(RobolectricTestRunner::class)
class OxygenBusTest {

    /** The other app's part: a service on its channel. */
    @RouterApi(apiName = "ScanService")
    class ScanService : IApiService {
        /**
         * A call finds this function by the annotation's method name, which request() passes as
         * apiMethod.
         */
        @RouterMethod(methodName = "scan")
        fun scan(request: Bundle, times: Int): Bundle = Bundle().apply {
            putString("key_result", request.getString("key_id")!!.repeat(times))
            // The same Binder it received is put into the answer, so the test can compare
            // identity.
            putBinder("key_binder", request.getBinder("key_binder"))
        }

        @RouterMethod(methodName = "fail")
        fun fail(): Boolean = throw IllegalStateException("no camera")

        /**
         * It sleeps 2 s, which is longer than the 1000 ms livingTime set in request(), so the call
         * reports TIMEOUT.
         */
        @RouterMethod(methodName = "slow")
        fun slow(): Boolean = Thread.sleep(2_000).let { true }
    }

    @Before
    fun hostAndConnect() {
        OxygenBus.registerApi("ScanChannel", ScanService())
        KolunOxygenBusRegister.initClient(ApplicationProvider.getApplicationContext())
    }

    @After
    fun leave() = OxygenBus.unregisterChannel("ScanChannel")

    private fun request(method: String, vararg args: TypeValuePair<*>, channel: String = "ScanChannel") =
        ApiRequest.Builder().channel(channel).apiName("ScanService").apiMethod(method)
            .keepLiving(false).livingTime(1_000).apply { args.forEach { addParameter(it) } }.build()

    @Test
    fun theAppsRequestReachesTheOtherAppsServiceAndItsAnswerComesBack() {
        val binder = Binder()
        val sent = Bundle().apply { putString("key_id", "ab"); putBinder("key_binder", binder) }
        // The Int argument is given as the string "3" with its type and arrives as 3. "ab"
        // repeated three times gives "ababab".
        val response = request("scan", TypeValuePair.createNoNull(sent), TypeValuePair.create(Int::class.java, "3")).invoke()

        assertTrue(response.errorMsg, response.isSuccess)
        val answer = response.content() as Bundle
        assertEquals("ababab", answer.getString("key_result"))
        // assertSame shows that the very Binder object comes back.
        assertSame(binder, answer.getBinder("key_binder"))

        val answers = mutableListOf<ApiResponse>()
        // The async answer comes through a callback. The loop below idles the main looper every 10
        // ms for up to 5 s, so a callback posted there can run. With times 1 the result is plain
        // "ab".
        request("scan", TypeValuePair.createNoNull(sent), TypeValuePair.createNoNull(1)).invokeAsync { answers.add(it) }
        val end = System.currentTimeMillis() + 5_000
        while (answers.isEmpty() && System.currentTimeMillis() < end) {
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idle()
        }
        assertEquals("ab", (answers.single().content() as Bundle).getString("key_result"))
    }

    @Test
    fun theBusAnswersWhyACallFailed() {
        fun code(request: ApiRequest) = request.invoke().let { assertTrue(!it.isSuccess); it.resultCode }
        // An unknown channel gives NOT_FOUND, and so does an unknown method on a known service.
        assertEquals(ApiResponse.NOT_FOUND, code(request("scan", channel = "NobodysChannel")))
        assertEquals(ApiResponse.NOT_FOUND, code(request("print")))
        // Here only a Bundle is passed, with no count for times.
        assertEquals(ApiResponse.PARAMETER_ERROR, code(request("scan", TypeValuePair.createNoNull(Bundle()))))
        // The exception the service throws comes back as METHOD_ERROR.
        assertEquals(ApiResponse.METHOD_ERROR, code(request("fail")))
        assertEquals(ApiResponse.TIMEOUT, code(request("slow")))
    }

    @Test
    fun aCallThatASecondKindInterceptorRefusesIsRefused() {
        // This interceptor returns an error for any call. It is removed in the finally block, so
        // other tests run without it.
        val refuse = InvokeInterceptor2 { ApiResponse.error(ApiResponse.INTERCEPTED, "not now") }
        InterceptorManager.getInstance().addInterceptor2(refuse)
        try {
            assertFalse(InterceptorManager.getInstance().processChainV2(InvokeChain(request("scan"))).isSuccess)
        } finally {
            InterceptorManager.getInstance().removeInterceptor2(refuse)
        }
    }
}
