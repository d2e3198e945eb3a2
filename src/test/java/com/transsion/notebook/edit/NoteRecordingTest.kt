/*
 * Tests recording in the note editor under Robolectric against a faked device: @Before grants the
 * microphone permission, registers an AAC encoder and a media player, and starts every test with a
 * silent microphone. Tests open NoteEditActivity, start recording from the fold panel (record for
 * plain recording, item 1 for speech to text), let real time pass with run or until, stop through
 * the record wave, then check the AudioSpans in the body and the saved HTML. until is the one wait
 * used throughout: recording and recognition run on other threads, so it mixes wall-clock sleeps
 * with advancing the main looper. Speech tests start a local AsrApiServer and point
 * SpeechRecognizer's URL property at it.
 */
package com.transsion.notebook.edit

import android.Manifest
import android.app.Activity
import android.app.ActivityManager
import android.app.NotificationManager
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.ListView
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import app.audio.AacEncoder
import app.audio.SpeechRecognizer
import app.audio.SpeechTextResult
import app.audio.SpeechToTextViewModel
import app.dialog.AdaptiveDialog
import app.resources2.ViewIds
import com.onegravity.rteditor.AudioPreviewImage
import com.onegravity.rteditor.spans.AudioSpan
import com.transsion.notebook.NotesList
import com.transsion.notebook.module.database.NoteDao
import com.transsion.notebook.module.database.NoteDaoTest
import com.transsion.notebook.utils.HmacAuthHelper
import com.transsion.notebook.utils.PreferenceUtils
import com.transsion.notebook.views.activity.SetLanguageSheetDialogActivity
import com.transsion.notebook.widget.neweditor.getNewEditorHelperLayout
import com.transsion.notebook.widget.neweditor.getNewEditorText
import com.transsion.privacy.MarkPointUtil
import com.transsion.widgetslib.widget.SearchBar
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowAudioRecord
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowMediaCodec
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowSystemProperties
import stubs.asrapi.AsrApiServer
import java.io.File
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.time.Duration

/** Recording in the note editor: record, speech to text, language, play, delete, and a stop too soon. */
@RunWith(RobolectricTestRunner::class)
class NoteRecordingTest {

    /**
     * A getter, so each use reads the application of the test now running.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun device() {
        // Called for the setup it performs; its return value is not used here.
        NoteDaoTest.ownCalls()
        // The device: the microphone may be used, its AAC encoder takes 16 KB frames (here it copies
        // them), and its player decodes any recording as 2 s long.
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO)
        // Registering an encoder for audio/mp4a-latm lets AacEncoder find one under Robolectric.
        ShadowMediaCodec.addEncoder("audio/mp4a-latm", ShadowMediaCodec.CodecConfig(16384, 16384) { input, output -> output.put(input) })
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(2000, 0) }
        // Every test starts with a silent microphone; tests that need speech call microphone again
        // with the sound.
        microphone(ByteArray(0))
    }

    /** The microphone hears [pcm] (16 kHz 16-bit mono), then silence. */
    private fun microphone(pcm: ByteArray) {
        // read lives outside the provider, so every AudioRecord source made from it shares one
        // position. A later recording continues where the earlier one stopped, and once the sound
        // is used up it hears only zeros.
        var read = 0
        ShadowAudioRecord.setSourceProvider {
            object : ShadowAudioRecord.AudioRecordSource {
                override fun readInByteArray(data: ByteArray, offset: Int, size: Int, blocking: Boolean): Int {
                    // Fills all size bytes, with zeros past the sound's end, and always reports a
                    // full read. With a 10-byte sound and read at 8, a 4-byte read gets two sound
                    // bytes and two zeros.
                    for (i in 0 until size) data[offset + i] = if (read < pcm.size) pcm[read++] else 0
                    return size
                }
            }
        }
    }

    /** Lets the app's threads and the main looper run for [millis]. */
    fun run(millis: Long) {
        // The deadline is wall-clock time, because the app's worker threads run in real time while
        // until advances the looper.
        val end = System.currentTimeMillis() + millis
        until { System.currentTimeMillis() > end }
    }

    private fun open(intent: Intent): ActivityController<NoteEditActivity> {
        val controller = Robolectric.buildActivity(NoteEditActivity::class.java, intent).setup()
        // until fails with "timed out" if the body never becomes enabled, unlike the open in
        // NoteEditorTest, which just returns.
        until { body(controller).isEnabled }
        return controller
    }

    /**
     * is_edit_note is true even for -1, unlike NoteEditorTest, which sends id > 0.
     */
    private fun open(id: Int) = open(Intent().putExtra("is_edit_note", true).putExtra("edit_note_id", id))

    private fun fragment(controller: ActivityController<out NoteEditActivity>) = controller.get().getCurrentFragment() as NoteEditFragment

    private fun body(controller: ActivityController<out NoteEditActivity>) = fragment(controller).contentEditor.getNewEditorText()!!

    /**
     * Each recording in the body is one AudioSpan, so tests wait on the count to know a stop has
     * finished.
     */
    fun audios(controller: ActivityController<out NoteEditActivity>) =
        body(controller).text!!.let { it.getSpans(0, it.length, AudioSpan::class.java) }

    /**
     * Unlike NoteEditorTest's leave, this one does not check that the activity finishes.
     */
    private fun leave(controller: ActivityController<NoteEditActivity>): Int {
        val fragment = fragment(controller)
        fragment.binding.editActionbar.ivBack.performClick()
        controller.pause().stop().destroy()
        return fragment.noteId
    }

    /** The operation bar's fold button, then the panel's item at [position] (table, audio to text, record). */
    private fun panelItem(controller: ActivityController<out NoteEditActivity>, position: Int) {
        // The fold button opens the panel, whose RecyclerView is laid out by hand so its view
        // holders exist.
        fragment(controller).binding.editOperationBar.imvFoldContent.performClick()
        val items = controller.get().findViewById<RecyclerView>(ViewIds.ry_fold_content)
        items.measure(0, 0)
        items.layout(0, 0, 1000, 300)
        // A click within 200 ms of the last one is dropped.
        Thread.sleep(250)
        items.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
    }

    fun record(controller: ActivityController<out NoteEditActivity>) {
        // Position 2 is record in the order panelItem lists. It opens an AdaptiveDialog menu whose
        // first entry starts recording.
        panelItem(controller, 2)
        val menu = ShadowDialog.getLatestDialog() as AdaptiveDialog
        // The list is looked up by android.R.id.list first, then by searching the dialog's decor
        // view for any ListView.
        val list = menu.findViewById<ListView>(android.R.id.list) ?: findList(menu.window!!.decorView)
        list.performItemClick(null, 0, 0)
        // Recording starts asynchronously, so the test waits for the fragment's flag.
        until { fragment(controller).isRecording }
    }

    /**
     * Depth-first search for the first ListView. A leaf that is not a ViewGroup throws
     * ClassCastException, which runCatching turns into null so the next child is tried.
     * firstNotNullOf throws when no child yields one.
     */
    private fun findList(view: View): ListView = view as? ListView
        ?: (0 until (view as android.view.ViewGroup).childCount).firstNotNullOf { runCatching { findList(view.getChildAt(it)) }.getOrNull() }

    /** Taps the first recording's play (or delete) icon where the touch would land. */
    private fun tap(controller: ActivityController<NoteEditActivity>, delete: Boolean) {
        val text = body(controller)
        // Measured and laid out at 1080 px wide so the layout can give the span's line.
        text.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), 0)
        text.layout(0, 0, 1080, text.measuredHeight)
        val span = audios(controller)[0]
        val image = span.audio.audioPreviewImage as AudioPreviewImage
        // The preview image keeps the hit rectangles of its play/stop and delete icons.
        val rect = if (delete) image.imgDeleteRect else image.imgPlayStopRect
        val location = IntArray(2).also { text.getLocationOnScreen(it) }
        val line = text.layout.getLineForOffset(text.text!!.getSpanStart(span))
        val y = (text.layout.getLineTop(line) + text.layout.getLineBottom(line)) / 2f + text.totalPaddingTop
        // The rectangle is treated as screen coordinates, so the view's screen x is subtracted. y
        // is the middle of the line holding the span.
        val x = rect.centerX() - location[0]
        // A tap apart from the last one, not a double tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        val now = SystemClock.uptimeMillis()
        text.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0))
        text.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0))
        // Runs what the tap queued, such as starting or stopping playback.
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test(timeout = 90000)
    fun recordingFromTheEditorIsSavedReopenedAndPlayed() {
        PreferenceUtils.putBoolean2("has_used_guide_page", true)
        MarkPointUtil.setAgreedPrivacy(app)
        // The same device setup as NoteEditorTest.mainScreen: guide seen, privacy agreed, 1 GiB of
        // free memory.
        shadowOf(app.getSystemService(ActivityManager::class.java)).setMemoryInfo(ActivityManager.MemoryInfo().apply { availMem = 1L shl 30 })
        val main = Robolectric.buildActivity(NotesList::class.java).setup()
        repeat(10) { shadowOf(Looper.getMainLooper()).idle() }
        // The shadow records the add button's intent without starting it, so open launches it by
        // hand.
        main.get().findViewById<View>(ViewIds.add).performClick()
        val editor = open(shadowOf(main.get()).nextStartedActivity)
        fragment(editor).titleView.text = "Voice memo"
        record(editor)
        // While it records, the wave shows and a notification leads back to the note.
        assertEquals(View.VISIBLE, fragment(editor).binding.stopRecordWave.visibility)
        val notifications = shadowOf(app.getSystemService(NotificationManager::class.java))
        // single() requires exactly one notification while recording; its PendingIntent's saved
        // intent is where it leads.
        val back = shadowOf(notifications.allNotifications.single().contentIntent).savedIntent
        assertEquals(NoteEditActivity::class.java.name, back.component!!.className)
        // The device starts it on the app's task, whose top is this editor: a standard editor would be stacked anew.
        val shown = if (app.packageManager.getActivityInfo(back.component!!, 0).launchMode == ActivityInfo.LAUNCH_MULTIPLE) open(back) else editor.newIntent(back)
        assertEquals("Voice memo", fragment(shown).titleView.text.toString())

        // 1300 ms of real time takes the recording past its minimum length; the last recording
        // test shows that an earlier stop is held off.
        run(1300)
        fragment(editor).binding.stopRecordWave.performClick()
        until { audios(editor).size == 1 }
        assertEquals(View.GONE, fragment(editor).binding.stopRecordWave.visibility)
        // Stopping removes the recording notification.
        assertTrue(notifications.allNotifications.isEmpty())
        val id = leave(editor)
        val html = NoteDao(app).getNoteById(id.toLong()).contentHTML
        // The file path comes from the saved audio tag's src; a non-empty file shows that the
        // encoder wrote data.
        val path = Regex("<audio src=\"([^\"]+)\"").find(html)!!.groupValues[1]
        assertTrue(File(path).length() > 0)

        val reopened = open(id)
        val image = audios(reopened).single().audio.audioPreviewImage as AudioPreviewImage
        tap(reopened, false)
        // The first tap on the play icon starts the player and sets the image to STATE_PLAY. The
        // second, 500 ms later, stops it and sets STATE_STOP.
        assertTrue(fragment(reopened).presenter.recordPlayer.isPlaying)
        assertEquals(AudioPreviewImage.STATE_PLAY, image.getPlayState())
        tap(reopened, false)
        assertFalse(fragment(reopened).presenter.recordPlayer.isPlaying)
        assertEquals(AudioPreviewImage.STATE_STOP, image.getPlayState())
    }

    @Test(timeout = 90000)
    fun speechToTextPutsTheHeardWordsWithTheRecordingIntoTheNote() {
        // Port 0 lets the server pick a free port; it is given the secret that HmacAuthHelper also
        // gives the app. use closes the server when the block ends.
        AsrApiServer.start(0, HmacAuthHelper.getSecretSecondary()).use { server ->
            ShadowSystemProperties.override(SpeechRecognizer.URL_PROPERTY, server.url())
            // spoken() needs espeak-ng installed on the machine running the tests.
            microphone(spoken())
            val editor = open(-1)
            // Position 1 is audio to text, which starts recording and recognition without a menu.
            panelItem(editor, 1)
            until { fragment(editor).isRecording }
            val speechBox = fragment(editor).contentEditor.getNewEditorHelperLayout()!!
            // Partial text shows in the helper layout's edit_text before the stop; "world" is the
            // last word spoken.
            until { speechBox.findViewById<TextView>(ViewIds.edit_text)?.text?.contains("world") == true }
            fragment(editor).binding.stopRecordWave.performClick()
            until { audios(editor).size == 1 }
            assertTrue(body(editor).text.toString(), body(editor).text.toString().contains("world"))
            // The server saw exactly one session, in English.
            assertEquals(listOf("en"), server.languages)
            val html = NoteDao(app).getNoteById(leave(editor).toLong()).contentHTML
            assertTrue(html, html.contains("world") && html.contains("<audio src="))
        }
    }

    /** Speech to text with no server leaves its audio unsent; the next one sends the server only its own. */
    @Test(timeout = 90000)
    fun speechToTextAfterOneWithNoServerSendsOnlyItsOwnAudio() {
        AsrApiServer.start(0, HmacAuthHelper.getSecretSecondary()).use { server ->
            ShadowSystemProperties.override(SpeechRecognizer.URL_PROPERTY, "ws://127.0.0.1:1/v1/asr")
            microphone(spoken())
            val editor = open(-1)
            panelItem(editor, 1)
            until { fragment(editor).isRecording }
            // Two seconds of speech go to an address where nothing listens.
            run(2000)
            fragment(editor).binding.stopRecordWave.performClick()
            until { !fragment(editor).isRecording }
            // The server is back, and the microphone hears silence now.
            ShadowSystemProperties.override(SpeechRecognizer.URL_PROPERTY, server.url())
            // Second session: the microphone's shared position is already past the sound, so it
            // hears zeros.
            panelItem(editor, 1)
            until { fragment(editor).isRecording }
            run(4000)
            fragment(editor).binding.stopRecordWave.performClick()
            until { !fragment(editor).isRecording }
            // One session reached the server, and the body has no "world". The first session's
            // speech was not sent with the second.
            assertEquals(listOf("en"), server.languages)
            assertFalse(body(editor).text.toString(), body(editor).text.toString().contains("world"))
        }
    }

    /** A sentence whose words come only with its end still goes into the note with the recording. */
    @Test(timeout = 90000)
    fun sentenceHeardOnlyAtItsEndGoesWithTheRecordingIntoTheNote() {
        val editor = open(-1)
        // The fragment's own SpeechToTextViewModel is fetched, so setting its LiveData drives the
        // editor as the recogniser would.
        val results = ViewModelProvider(fragment(editor))[SpeechToTextViewModel::class.java].getResultLiveData()
        results.value = SpeechTextResult("", false, 0)
        results.value = SpeechTextResult("hello world", true, 1)
        // Only this last result carries a recorded file, an empty one after the final text. The
        // text must still go in with the recording it brings.
        results.value = SpeechTextResult("", false, 2, File(app.filesDir, "heard.aac").apply { writeBytes(ByteArray(64)) })
        until { audios(editor).size == 1 }
        assertTrue(body(editor).text.toString(), body(editor).text.toString().contains("hello world"))
    }

    @Test(timeout = 90000)
    fun speechLanguageIsPickedFromTheRecordingBar() {
        AsrApiServer.start(0, HmacAuthHelper.getSecretSecondary()).use { server ->
            ShadowSystemProperties.override(SpeechRecognizer.URL_PROPERTY, server.url())
            val editor = open(-1)
            panelItem(editor, 1)
            // Waits until the server has seen the first session, in the default language.
            until { server.languages.size == 1 }
            val wave = fragment(editor).binding.stopRecordWave
            wave.findViewById<View>(ViewIds.cl_language).performClick()
            // The language row starts the sheet for a result. The shadow records it, and the test
            // builds the sheet itself.
            val started = shadowOf(editor.get()).nextStartedActivityForResult
            val sheet = Robolectric.buildActivity(SetLanguageSheetDialogActivity::class.java, started.intent).setup().get()
            (sheet.findViewById<SearchBar>(ViewIds.search_view)).getEditText().setText("Deutsch")
            val list = sheet.findViewById<RecyclerView>(ViewIds.ry_language)
            list.measure(0, 0)
            list.layout(0, 0, 1000, 2000)
            // After the search, Deutsch is the first row. The click goes to that row's cl_language
            // view.
            list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(ViewIds.cl_language).performClick()
            // Advances the clock 300 ms so delayed tasks from the sheet's click run before its
            // result is read.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
            // The sheet's result intent is handed back to the editor by hand.
            shadowOf(editor.get()).receiveResult(started.intent, Activity.RESULT_OK, shadowOf(sheet).resultIntent)
            assertEquals("Deutsch", wave.findViewById<TextView>(ViewIds.tv_language).text.toString())
            // The recogniser starts over in the new language.
            until { server.languages == listOf("en", "de") }
            // Past the minimum length, so the tap on the wave stops the recording.
            run(1300)
            wave.performClick()
            until { !fragment(editor).isRecording }
        }
    }

    @Test(timeout = 90000)
    fun recordingIsDeletedFromTheNote() {
        val editor = open(-1)
        fragment(editor).titleView.text = "Deleted"
        record(editor)
        run(1300)
        fragment(editor).binding.stopRecordWave.performClick()
        until { audios(editor).size == 1 }
        // The delete icon asks for confirmation in an AdaptiveDialog; its positive button removes
        // the span.
        tap(editor, true)
        (ShadowDialog.getLatestDialog() as AdaptiveDialog).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
        assertEquals(0, audios(editor).size)
        val html = NoteDao(app).getNoteById(leave(editor).toLong()).contentHTML
        assertFalse(html, html.contains("<audio"))
    }

    @Test(timeout = 90000)
    fun stopRightAfterTheStartKeepsRecordingUntilTheMinimumLength() {
        val editor = open(-1)
        record(editor)
        // Stop tapped right after the start, well before the minimum length.
        fragment(editor).binding.stopRecordWave.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The early stop is not taken: recording goes on and no span is inserted.
        assertTrue(fragment(editor).isRecording)
        assertEquals(0, audios(editor).size)
        // After 1300 ms the second stop takes effect.
        run(1300)
        fragment(editor).binding.stopRecordWave.performClick()
        until { audios(editor).size == 1 }
        assertFalse(fragment(editor).isRecording)
        assertNotNull(audios(editor)[0].audio.filePath)
    }

    /** The stop releases the encoder while the encode loop still holds a chunk: the chunk no longer reaches the codec. */
    @Test
    fun chunkEncodedAfterTheStopReleasedTheEncoderIsDropped() {
        var fed = 0
        // This registration counts each input buffer the codec is handed.
        ShadowMediaCodec.addEncoder("audio/mp4a-latm", ShadowMediaCodec.CodecConfig(16384, 16384) { input, output -> fed++; output.put(input) })
        val encoder = AacEncoder(File(app.cacheDir, "stopped.aac").path)
        encoder.open()
        // Releasing before encode stands for a stop landing while the encode loop still holds a
        // chunk.
        encoder.release()
        // At the microphone's 16 kHz 16-bit mono, 1920 bytes would be 60 ms of sound.
        encoder.encode(ByteArray(1920))
        assertEquals(0, fed)
    }

    companion object {
        /** Lets the app's threads and the main looper run until [done], 30 s of wall time at most. */
        fun until(done: () -> Boolean) {
            // Each of the 1500 rounds sleeps 20 ms of real time, which makes up the 30 s. It also
            // moves the looper clock 50 ms so delayed main-thread tasks fire.
            for (i in 0 until 1500) {
                if (done()) return
                Thread.sleep(20)
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            }
            // done is checked once more, so a condition met during the last round still passes.
            assertTrue("timed out", done())
        }

        /** "hello world" spoken by espeak-ng, resampled to 16 kHz. */
        fun spoken(): ByteArray {
            val wav = File.createTempFile("spoken", ".wav")
            // A non-zero exit from espeak-ng fails the test.
            assertEquals(0, ProcessBuilder("espeak-ng", "-v", "en-us", "-w", wav.path, "hello world").start().waitFor())
            val bytes = wav.readBytes()
            // The sample rate is read from byte 24 and the samples from byte 44, as in a standard
            // 44-byte WAV header with 16-bit little-endian samples.
            val rate = ByteBuffer.wrap(bytes, 24, 4).order(ByteOrder.LITTLE_ENDIAN).int
            val samples = ByteBuffer.wrap(bytes, 44, bytes.size - 44).order(ByteOrder.LITTLE_ENDIAN).asShortBuffer()
            // Output has (n − 1)·16000/rate samples of 2 bytes each, so the last j + 1 stays
            // inside the input. At rate 22050, 22051 input samples give 16000 output samples.
            val out = ByteBuffer.allocate(((samples.limit() - 1L) * 16000 / rate).toInt() * 2).order(ByteOrder.LITTLE_ENDIAN)
            while (out.hasRemaining()) {
                // Output sample i reads input position x = i·rate/16000 and interpolates linearly
                // between samples j and j + 1. At rate 22050 and i = 1: x ≈ 1.378, j = 1, value =
                // s1 + 0.378·(s2 − s1).
                val x = out.position() / 2 * rate / 16000.0
                val j = x.toInt()
                out.putShort((samples[j] + (samples[j + 1] - samples[j]) * (x - j)).toInt().toShort())
            }
            // 8000 zero bytes, 0.25 s of silence at 16 kHz 16-bit mono, come before the speech.
            return ByteArray(8000) + out.array()
        }
    }
}
