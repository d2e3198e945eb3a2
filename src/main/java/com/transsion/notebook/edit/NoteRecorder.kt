package com.transsion.notebook.edit

import android.app.Activity
import android.content.Intent
import android.graphics.Point
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.ViewModelProvider
import app.audio.SpeechTextResult
import app.audio.SpeechToTextViewModel
import app.resources2.StringRes
import app.resources2.ViewIds
import com.onegravity.rteditor.AudioPreviewImage
import com.onegravity.rteditor.RTEditText
import com.onegravity.rteditor.api.media.RTAudio
import com.transsion.notebook.application.NotePadApplication
import com.transsion.notebook.utils.DialogUtils
import com.transsion.notebook.utils.NoteUtils
import com.transsion.notebook.utils.PermissionUtils
import com.transsion.notebook.views.activity.SetLanguageSheetDialogActivity
import com.transsion.notebook.widget.neweditor.deleteNewEditorMedia
import com.transsion.notebook.widget.neweditor.getNewEditorHelperLayout
import com.transsion.notebook.widget.neweditor.getNewEditorText
import com.transsion.notebook.widget.neweditor.insertNewEditorAudioFile
import media.player.PlayerListener
import java.io.File
import java.util.Locale

/**
 * Recording in the note editor. The fold panel's record and audio-to-text items (NoteTables'
 * panel, handled by ToolbarActionListener) start SpeechToTextViewModel, which records the
 * microphone into a file and, with speech to text on, streams it to the speech server, whose words
 * show in the speech box
 * (RichTextEditorHelperLayout). While it records, the wave under the editor (stopRecordWave) shows
 * the time; a tap on it stops (RecordController refuses a stop before its minimum length), its
 * language row picks the spoken language. The recording goes into the note as an audio item, with
 * the words heard or alone; an audio file picked from the record menu goes in the same way. A tap
 * on an item's play icon plays or stops it (EditNotePresenter), on its delete icon removes it.
 */
class NoteRecorder(private val fragment: NoteEditFragment) {

    private val speech by lazy { ViewModelProvider(fragment)[SpeechToTextViewModel::class.java] }
    private lateinit var mediaClickListener: RTEditText.OnMediaClickListener
    private val handler = Handler(Looper.getMainLooper())
    private var recording = false
    private var transcribing = false
    private var languageCode: String = Locale.getDefault().language
    private var languageName: String = Locale.getDefault().getDisplayLanguage(Locale.getDefault())
    private var playing: AudioPreviewImage? = null

    private val ticker = object : Runnable {
        override fun run() {
            if (recording) fragment.binding.stopRecordWave.setRecordTime(speech.getRecordDurationMs())
            playing?.let { it.setProgress(fragment.presenter.recordPlayer.currentPosition.toLong()) }
            fragment.contentEditor.getNewEditorText()?.invalidate()
            handler.postDelayed(this, 200)
        }
    }

    private val languageLauncher = fragment.registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        val code = it.data?.getStringExtra("operate_type_set_language_code")
        if (it.resultCode == Activity.RESULT_OK && code != null) {
            languageCode = code
            languageName = it.data?.getStringExtra("operate_type_set_language_name") ?: code
            showLanguage()
            if (recording && transcribing) speech.stopRecognition(code)
        }
    }

    private val fileLauncher = fragment.registerForActivityResult(ActivityResultContracts.OpenDocument()) { uri ->
        uri?.let { copyPicked(it)?.let { file -> insertAudio(file, false) } }
    }

    private val playerListener = object : PlayerListener {
        override fun onPrepared() {}
        override fun onStarted() {
            playing?.togglePlayState()
            handler.post(ticker)
        }
        override fun onPaused() {}
        override fun onStopped() {
            stopPlaying()
        }
    }

    fun bind(listener: RTEditText.OnMediaClickListener) {
        mediaClickListener = listener
        val wave = fragment.binding.stopRecordWave
        wave.setOnClickListener { stop() }
        wave.findViewById<View>(ViewIds.cl_language).setOnClickListener {
            languageLauncher.launch(Intent(fragment.fragmentContext, SetLanguageSheetDialogActivity::class.java)
                .putExtra("key_default_selected_language", languageCode))
        }
        fragment.presenter.recordPlayer.addListener(playerListener)
        speech.getResultLiveData().observe(fragment.viewLifecycleOwner) { it?.let(::onSpeechResult) }
        // Leaving the note ends its recording first, so that the recording is saved with it.
        fragment.viewLifecycleOwner.lifecycle.addObserver(LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_PAUSE && recording && fragment.requireActivity().isFinishing) {
                speech.stopRecording()
            }
        })
    }

    /** Mode 0 records with speech to text, mode 1 records alone. */
    fun switchRecordingMode(mode: Int) {
        if (recording || !PermissionUtils.requestRecordPermission(fragment.requireActivity(), 6)) {
            return
        }
        transcribing = mode == 0
        if (transcribing) {
            fragment.binding.stopRecordWave.setLanguageVisibility(true)
            showLanguage()
        }
        stopPlaying()
        if (speech.startRecording(transcribing, languageCode)) {
            fragment.presenter.startRecord()
        }
    }

    private fun showLanguage() {
        fragment.binding.stopRecordWave.findViewById<TextView>(ViewIds.tv_language).text = languageName
    }

    /** The wave's tap: RecordController stops the recording once it is long enough. */
    fun stop() {
        if (recording) {
            fragment.presenter.checkSuperSaving()
        }
    }

    /**
     * A recording started or ended (the recorder reports its file), or RecordController ended it
     * (no file: the recorder is stopped, and reports).
     */
    fun updateRecordWidget(isRecording: Boolean, recordFile: File?) {
        val wave = fragment.binding.stopRecordWave
        if (isRecording) {
            recording = true
            wave.visibility = View.VISIBLE
            wave.startAnimation()
            handler.post(ticker)
            return
        }
        if (recordFile == null) {
            if (recording) speech.stopRecording()
            return
        }
        recording = false
        handler.removeCallbacks(ticker)
        wave.stopAnimation()
        wave.visibility = View.GONE
        fragment.presenter.dismissRecordWidget()
        // With speech to text the recording goes in with its words (onSpeechResult).
        if (!transcribing) {
            insertAudio(recordFile, true)
        }
    }

    private fun onSpeechResult(result: SpeechTextResult) {
        val helper = fragment.contentEditor.getNewEditorHelperLayout() ?: return
        when (result.status) {
            0 -> helper.showSpeech(fragment.contentEditor)
            1 -> helper.appendSpeechResult(result.text, result.isResultEnd)
            2 -> {
                helper.insertRecording(result.recordFile ?: return, mediaClickListener)
                fragment.onContentChanged()
                // Handled once: a view made again doesn't insert it twice.
                speech.getResultLiveData().value = null
            }
        }
    }

    private fun insertAudio(file: File, fromRecord: Boolean) {
        if (!file.exists() || file.length() == 0L) {
            return
        }
        val preview = AudioPreviewImage(fragment.fragmentContext)
        preview.initDefState(0, NoteUtils.getMediaDuration(file.absolutePath))
        fragment.contentEditor.insertNewEditorAudioFile(file.absolutePath, preview, fromRecord, mediaClickListener)
        fragment.onContentChanged()
    }

    /** Before an audio file is picked, the recording that plays stops. */
    fun prepareRecording() {
        stopPlaying()
    }

    fun dispatchFileRequest(mimeTypes: Array<String>, requestCode: Int) {
        fileLauncher.launch(mimeTypes)
    }

    /** The picked audio is copied among the note's recordings. */
    private fun copyPicked(uri: Uri): File? {
        val app = NotePadApplication.getApplication()
        val file = File(NoteUtils.getExternalDirPath(app, "Record/"), NoteUtils.buildNoteFileName(".aac"))
        val input = app.contentResolver.openInputStream(uri) ?: return null
        input.use { source -> file.outputStream().use { source.copyTo(it) } }
        return file
    }

    /** A tap on an audio item: its play icon plays or stops it, its delete icon removes it. */
    fun onAudioClick(widget: View, point: Point, audio: RTAudio) {
        val image = audio.audioPreviewImage as? AudioPreviewImage ?: return
        val location = IntArray(2)
        widget.getLocationOnScreen(location)
        val x = (location[0] + point.x).toFloat()
        if (x >= image.imgDeleteRect.left && x <= image.imgDeleteRect.right) {
            DialogUtils.showDeleteDialog(fragment.fragmentContext, fragment.getString(StringRes.record_delete_dialog_title), { _, _ ->
                if (playing == image) stopPlaying()
                fragment.contentEditor.deleteNewEditorMedia(audio)
                fragment.onContentChanged()
            }, null)
        } else if (x >= image.imgPlayStopRect.left && x <= image.imgPlayStopRect.right) {
            val wasPlaying = playing == image
            stopPlaying()
            if (!wasPlaying && !recording) {
                playing = image
                fragment.presenter.playRecordFile(audio.filePath)
            }
        }
    }

    private fun stopPlaying() {
        val image = playing ?: return
        playing = null
        fragment.presenter.stopPlayRecord()
        image.stop()
        if (!recording) handler.removeCallbacks(ticker)
        fragment.contentEditor.getNewEditorText()?.invalidate()
    }
}
