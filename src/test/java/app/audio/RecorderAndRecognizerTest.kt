/*
 * Runs the recorder singleton and the speech recogniser under Robolectric with scripted inputs:
 * ShadowAudioRecord's source provider plays the microphone, and an AsrApiServer whose address goes
 * into the recogniser's URL system property takes the connection. Callbacks fire on other threads,
 * so they append to CopyOnWriteArrayLists while the test thread polls with until. Each test has a
 * 60 s timeout, so a wait that never ends fails instead of hanging.
 */
package app.audio

import app.recorder.AudioDataCallback
import app.recorder.AudioRecordHelper
import com.transsion.notebook.edit.NoteRecordingTest
import com.transsion.notebook.edit.NoteRecordingTest.Companion.until
import com.transsion.notebook.utils.HmacAuthHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowAudioRecord
import org.robolectric.shadows.ShadowSystemProperties
import stubs.asrapi.AsrApiServer
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.LinkedBlockingDeque

/** The microphone reader's states (AudioRecordHelper, PcmAudioRecorder) and the speech recogniser's (SpeechRecognizer with the server). */
@RunWith(RobolectricTestRunner::class)
class RecorderAndRecognizerTest {

    /** The microphone gives [bytesPerRead] bytes a read: 0 is a failing microphone. */
    private fun microphone(bytesPerRead: Int) = ShadowAudioRecord.setSourceProvider {
        // This object answers every read. It fills no bytes and only reports minOf(size,
        // bytesPerRead) as read, so Int.MAX_VALUE gives full buffers and 0 gives empty reads.
        object : ShadowAudioRecord.AudioRecordSource {
            override fun readInByteArray(data: ByteArray, offset: Int, size: Int, blocking: Boolean) = minOf(size, bytesPerRead)
        }
    }

    @Test(timeout = 60000)
    fun recorderStartsOnceDeliversAndEndsOnStopAndOnAFailedRead() {
        val events = CopyOnWriteArrayList<String>()
        val helper = AudioRecordHelper.getInstance(RuntimeEnvironment.getApplication())
        helper.setCallback(object : AudioDataCallback() {
            // Only the first chunk is recorded, so the expected list stays the same however many
            // reads happen before the stop.
            override fun onAudioData(data: ByteArray, len: Int) { if (!events.contains("data")) events.add("data") }
            override fun onError(code: Int) { events.add("error $code") }
            override fun onRecordingStarted() { events.add("started") }
            override fun onRecordingStopped() { events.add("stopped") }
            override fun onRecordingEnd() { events.add("end") }
        })
        microphone(Int.MAX_VALUE)
        assertTrue(helper.startRecording())
        // A second start while it records is refused.
        assertFalse(helper.startRecording())
        until { events.contains("data") }
        helper.stopRecording()
        until { events.contains("end") }
        // The order matters: started comes before any data, and stopped comes before end.
        assertEquals(listOf("started", "data", "stopped", "end"), events)

        // A read that gives nothing is an error; the recording stops and ends, freeing the microphone.
        events.clear()
        microphone(0)
        assertTrue(helper.startRecording())
        until { events.contains("stopped") }
        // The test waited for stopped, and end may come just after it. The short sleep lets end
        // arrive before the whole list is compared.
        Thread.sleep(100)
        assertEquals(listOf("started", "error 800001", "stopped", "end"), events)
        helper.stopRecording()
        // This detaches the listeners from the shared instance, so later recordings don't add to
        // this list.
        helper.clearCallback()
    }

    @Test(timeout = 60000)
    fun recognizerSendsWordsAsHeardEndsTheSentenceAndReconnectsOnlyWhenAsked() {
        val results = CopyOnWriteArrayList<Triple<String, Boolean, Boolean>>()
        AsrApiServer.start(0, HmacAuthHelper.getSecretSecondary()).use { server ->
            ShadowSystemProperties.override(SpeechRecognizer.URL_PROPERTY, server.url())
            // The spoken clip plus 32000 zero bytes, cut into 1920-byte chunks. For example, a
            // 64000-byte clip becomes 96000 bytes, which is 50 chunks, queued for the recogniser
            // to take in order.
            val audio = LinkedBlockingDeque((NoteRecordingTest.spoken() + ByteArray(32000)).asList().chunked(1920) { it.toByteArray() })
            val recognizer = SpeechRecognizer(audio)
            recognizer.startRequest("en") { text, isFinal, reconnect -> results.add(Triple(text, isFinal, reconnect)) }
            until { results.any { it.first.contains("world") } }
            // The first result is not final: words are sent as they are heard, before the sentence
            // closes.
            assertFalse(results[0].second)
            // A stop that asks for reconnection closes the sentence, then reports the close.
            recognizer.stopRequest(true)
            until { results.last().third }
            // The closing sentence arrives as a final result with reconnect false, separate from
            // the later result flagged for reconnection.
            assertTrue(results.any { it.second && !it.third && it.first.contains("world") })
            assertEquals(listOf("en"), server.languages)

            recognizer.startRequest("de") { text, isFinal, reconnect -> results.add(Triple(text, isFinal, reconnect)) }
            // The server records the language of each accepted handshake, so a second entry shows
            // the restart connected.
            until { server.languages.size == 2 }
            val count = results.size
            recognizer.stopRequest(false)
            Thread.sleep(500)
            // A stop without reconnection adds nothing: half a second later the count is
            // unchanged.
            assertEquals(count, results.size)
        }
        // A server with another secret refuses the signed handshake: no transcription starts.
        AsrApiServer.start(0, "another secret").use { server ->
            ShadowSystemProperties.override(SpeechRecognizer.URL_PROPERTY, server.url())
            // The queue is empty because no audio is needed when the handshake is refused.
            SpeechRecognizer(LinkedBlockingDeque()).startRequest("en") { _, _, _ -> }
            Thread.sleep(1000)
            assertTrue(server.languages.isEmpty())
        }
    }

    @Test(timeout = 60000)
    fun aRefusedConnectionEndsTheTranscriptionForTheCaller() {
        val results = CopyOnWriteArrayList<Triple<String, Boolean, Boolean>>()
        AsrApiServer.start(0, "another secret").use { server ->
            ShadowSystemProperties.override(SpeechRecognizer.URL_PROPERTY, server.url())
            SpeechRecognizer(LinkedBlockingDeque()).startRequest("en") { text, isFinal, reconnect -> results.add(Triple(text, isFinal, reconnect)) }
            until { results.isNotEmpty() }
            // The caller learns of the refusal through exactly one empty result, marked final and
            // not flagged for reconnection.
            assertEquals(listOf(Triple("", true, false)), results)
        }
    }
}
