/*
 * Streams queued opus chunks to a speech-to-text server over an OkHttp WebSocket and reports text
 * through a callback of (text, isFinal, reconnect). startRequest signs the connection URL, opens
 * the socket and, once it is open, sends a StartTranscription message. Only after the server
 * answers TranscriptionStarted does a 50 ms loop begin taking chunks from the deque the caller
 * fills. Partial results become appended text and sentence ends become final text. stopRequest
 * ends the loop and asks the server to stop; the server's TranscriptionCompleted closes the
 * socket, and a close after stopRequest(true) tells the caller to reconnect.
 */
package app.audio

import android.os.SystemProperties
import android.util.Log
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.transsion.notebook.beans.RecordToTextBean
import com.transsion.notebook.module.database.NoteAnalytics
import com.transsion.notebook.module.thread.ThreadHelper
import com.transsion.notebook.utils.HmacAuthHelper
import java.net.URI
import java.net.URLEncoder
import java.nio.charset.StandardCharsets
import java.util.Base64
import java.util.UUID
import java.util.concurrent.LinkedBlockingDeque
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import okhttp3.logging.HttpLoggingInterceptor
import okio.ByteString

/**
 * recordByteDeque is shared with the producer, which adds chunks at the tail while the send loop
 * takes them from the head.
 */
class SpeechRecognizer(private val recordByteDeque: LinkedBlockingDeque<ByteArray>) {
    companion object {
        private const val TAG = "AiRecord2TextNet"
        /** Setting that points speech to text at another server (such as a server on this machine). */
        const val URL_PROPERTY = "debug.notes.asr_url"
        /**
         * Read on each access, so a changed property applies to the next startRequest; an unset or
         * empty property falls back to the built-in address.
         */
        private val URL: String
            get() = SystemProperties.get(URL_PROPERTY, "").ifEmpty { "wss://asr-api.speech.example/v1/asr" }
    }

    private var webSocket: WebSocket? = null
    /**
     * True from startRequest until stopRequest or a failure; the send loop reposts itself only
     * while it holds.
     */
    private var running = false
    /**
     * Set only by stopRequest(true) and consumed by onClosed, which turns it into one reconnect
     * callback.
     */
    private var stopRequested: Boolean = false
    /**
     * Text of the previous partial result in the current sentence; each new partial is compared
     * with it so only new characters reach the listener.
     */
    private var lastResult = ""
    private var currentResult = ""
    private var threadManager: ThreadHelper? = ThreadHelper.BACKGROUND
    /**
     * Fresh for each startRequest and sent as task_id in both the start and stop messages, so a
     * stop names the latest started task.
     */
    private var requestId: String = ""


    /**
     * Returns the three query values for the connection: a timestamp in seconds, the host, and a
     * Base64 HMAC-SHA256 signature over host, timestamp and request line. Each value is
     * URL-encoded because it goes straight into the query string.
     */
    private fun buildAuthParams(url: String): Map<String, String> {
        val uri = URI(url)
        val host = uri.host
        val date = System.currentTimeMillis() / 1000
        val requestLine = "GET ${uri.path}"

        // trimIndent strips the shared indent, leaving three lines such as "host: h", "timestamp:
        // t" and "GET /p", in the same order as the headers list declared in the auth string
        // below.
        val sign = """
            host: $host
            timestamp: $date
            $requestLine
            """.trimIndent()

        val signature = HmacAuthHelper.hmacSha256Base64(
            HmacAuthHelper.getSecretSecondary(), sign
        )

        val auth = """api_key="${HmacAuthHelper.getApiKeySecondary()}", algorithm="hmac-sha256", headers="host timestamp request-line", signature="$signature""""

        val encAuth = Base64.getEncoder()
            .encodeToString(auth.toByteArray(StandardCharsets.UTF_8))

        // Base64 output can hold +, / and =, which URLEncoder turns into %2B, %2F and %3D so they
        // survive in the query string.
        return mapOf(
            "authorization" to URLEncoder.encode(encAuth, "UTF-8"),
            "timestamp" to URLEncoder.encode(date.toString(), "UTF-8"),
            "host" to URLEncoder.encode(host, "UTF-8")
        )
    }

    /**
     * Dispatches one server JSON message on header.name; names other than the four checked below
     * are ignored.
     */
    private fun handleMessage(text: String, listener: (String, Boolean, Boolean) -> Unit) {
        Log.d(TAG, "handleMessage: ${recordByteDeque.size}")

        val result = Gson().fromJson(text, JsonObject::class.java)

        val header = result["header"].asJsonObject
        val headerName = header["name"].asString

        if (headerName == "TranscriptionStarted") {
            scheduleAudioSending()
        }

        if (headerName == "TranscriptionResultChanged") {
            val payload = result["payload"].asJsonObject
            val newResult = payload["result"].asString
            currentResult = newResult
            // New result come in, we need to know what's the different between them.
            if (currentResult.startsWith(lastResult)) {
                val diff = currentResult.subSequence(lastResult.length, currentResult.length)
                    .toString()
                listener(diff, false, false)
            }
            lastResult = currentResult
        }

        // A finished sentence is sent whole with isFinal true, and both buffers reset so the next
        // sentence's partials are compared against empty text.
        if (headerName == "SentenceEnd") {
            val payload = result["payload"].asJsonObject
            val finalResult = payload["result"].asString
            listener(finalResult, true, false)
            lastResult = ""
            currentResult = ""
        }

        // Closing with the normal code 1000 here is what leads to onClosed after a stop request.
        if (headerName == "TranscriptionCompleted") {
            webSocket?.close(1000, null)
        }

    }

    /**
     * Sends at most one chunk every 50 ms on the background handler; with no handler nothing is
     * sent. Chunks still in the deque when running turns false stay there.
     */
    private fun scheduleAudioSending() {
        val executor = threadManager?.getHandler()
        executor?.postDelayed(
            object : Runnable {
                override fun run() {
                    // Checking size first keeps takeFirst from blocking the handler thread on an
                    // empty deque.
                    if (recordByteDeque.size > 0) {
                        // Upload the next opus chunk to the server
                        webSocket?.send(
                            ByteString.of(*recordByteDeque.takeFirst())
                        )
                    }

                    // Continue sending while running requested
                    if (running) {
                        executor.postDelayed(this, 50)
                    }
                }
            }, 50
        )
    }

    /**
     * Sets running and a new request id before connecting, so the send loop started later by
     * TranscriptionStarted sees running as true. languageCode goes into the start message as
     * given.
     */
    fun startRequest(languageCode: String?, callback: (String, Boolean, Boolean) -> Unit) {
        Log.d(TAG, "startAiRecordToTextRequest selectedLanguageCode: $languageCode")
        running = true
        requestId = "notebook-${UUID.randomUUID()}"
        val req = buildAuthParams(URL)
        val openUrl =
            "${URL}?authorization=${req["authorization"]}&timestamp=${req["timestamp"]}&host=${req["host"]}"
        val logger = HttpLoggingInterceptor()
        // Level NONE makes the interceptor log nothing, so the signed URL is not written out by
        // it.
        logger.level = HttpLoggingInterceptor.Level.NONE
        val client = OkHttpClient.Builder()
            .addInterceptor(logger)
            .build()
        val request = Request.Builder()
            .url(openUrl)
            .build()

        webSocket = client.newWebSocket(request, object : WebSocketListener() {
            // The first message on the socket configures the task; its format, sample rate and bit
            // rate describe the opus chunks this class sends afterwards.
            override fun onOpen(webSocket: WebSocket, response: Response) {

                val headerBean =
                    RecordToTextBean.HeaderBean(
                        namespace = "SpeechTranscriber",
                        name = "StartTranscription",
                        task_id = requestId
                    )

                val payloadBean = RecordToTextBean.PayloadBean(
                    format = "opus",
                    sample_rate = 16000,
                    language = languageCode,
                    bit_rate = 64000,
                    supplier = "ms"
                )

                val settingBean = RecordToTextBean.SettingsBean(
                    num_trans_enabled = true,
                    punc_enabled = true
                )

                val recordToTextBean = RecordToTextBean(
                    header = headerBean,
                    payload = payloadBean,
                    settings = settingBean
                )
                Log.d(TAG, "onOpen: ${Gson().toJson(recordToTextBean)}")
                webSocket.send(Gson().toJson(recordToTextBean))
            }

            override fun onMessage(webSocket: WebSocket, text: String) {
                super.onMessage(webSocket, text)
                Log.d(TAG, "onMessage: $text")
                handleMessage(text, callback)
            }

            override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
                Log.e(TAG, "onClosing: $reason")
                super.onClosing(webSocket, code, reason)
            }

            // A close after stopRequest(true) is reported once as (reason, true, true), the
            // reconnect signal; the flag is cleared so later closes don't repeat it.
            override fun onClosed(webSocket: WebSocket, code: Int, reason: String) {
                super.onClosed(webSocket, code, reason)
                Log.d(TAG, "onClosed: code = $code, reason = $reason")
                if (stopRequested) {
                    stopRequested = false
                    callback(reason, true, true)
                }
            }

            // Setting running to false ends the send loop at its next tick.
            override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
                Log.e(TAG, "onFailure: $response, t = ${t.message}")
                NoteAnalytics.getInstance().trackNoteEditVocTError(0)
                running = false
                // The words heard so far end the sentence, so the preview typed from them stays.
                callback(currentResult, true, false)
                lastResult = ""
                currentResult = ""
                super.onFailure(webSocket, t, response)
            }


        })
    }

    /**
     * isReconnect is stored before the stop message goes out, so the onClosed that follows sees
     * it. The socket stays open here; it closes when the server answers TranscriptionCompleted.
     */
    fun stopRequest(isReconnect:Boolean) {
        stopRequested = isReconnect
        running = false
        val headerBean = RecordToTextBean.HeaderBean("SpeechTranscriber", "StopTranscription", requestId)
        val recordToTextBean = RecordToTextBean(headerBean, null, null)
        Log.d(TAG, "stopAiRecordToTextRequest: ${Gson().toJson(recordToTextBean)}")
        webSocket?.send(Gson().toJson(recordToTextBean))
    }
}
