/*
 * Records microphone PCM into an AAC file and, when transcription is on, also feeds it to
 * SpeechRecognizer as opus, publishing text through LiveData. PCM from AudioRecordHelper arrives
 * in processPcm, which queues it for a 20 ms loop that hands it to the AAC encoder and, when
 * transcribing, puts an opus copy into the deque the recognizer drains. startRecording creates the
 * file and encoder, starts the loops and posts a status 0 result. stopRecording clears
 * isRecording, which ends the loops, posts status 2 with the file and releases focus. Recording
 * state is also broadcast as RecordStatusEvent on EventBus.
 */
package app.audio

import android.util.Log
import android.widget.Toast
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.transsion.notebook.application.NotePadApplication
import com.transsion.notebook.module.database.NoteAnalytics
import com.transsion.notebook.module.thread.ThreadHelper
import com.transsion.notebook.utils.NoteUtils
import com.transsion.transvasdk.codec.Pcm2OpusEncoder
import java.io.File
import java.util.concurrent.LinkedBlockingDeque
import org.greenrobot.eventbus.EventBus
import resources.R
import app.recorder.AudioDataCallback
import app.recorder.AudioRecordHelper
import recorder.AudioFocusLossEvent
import recorder.RecordStatusEvent

class SpeechToTextViewModel : ViewModel() {
    companion object {
        private const val TAG = "SpeechToTextViewModel"
    }

    private var languageCode: String? = null

    @Volatile
    private var isRecording = false

    /**
     * Fixed for a session by startRecording; decides whether PCM is also encoded to opus and
     * whether stopRecording stops the recognizer.
     */
    private var isTranscribing = false

    private val resultLiveData = MutableLiveData<SpeechTextResult?>()

    private var recordFile: File? = null

    /**
     * Its encoder must be set before helper.startRecording, since onRecordingStarted opens it
     * through !! and would throw on null.
     */
    private val dataCallback = object : AudioDataCallback() {
        private var encoder: AacEncoder? = null

        override fun onAudioData(dataBuffer: ByteArray, length: Int) {
            processPcm(dataBuffer)
        }

        override fun onError(errorCode: Int) {}

        override fun onRecordingStarted() {
            encoder!!.open()
        }

        override fun onRecordingStopped() {
            encoder!!.release()
        }

        override fun onRecordingEnd() {}

        fun setEncoder(aacEncoder: AacEncoder) {
            this.encoder = aacEncoder
        }
    }




    /**
     * Same AAC encoder instance as the callback's; it writes the current recordFile and is
     * replaced on each startRecording.
     */
    private var encoder: AacEncoder? = null

    private val fileExtension = ".aac"

    /**
     * Shared with the recognizer: filled here, drained by its send loop.
     */
    private val opusQueue = LinkedBlockingDeque<ByteArray>()

    private val pcmQueue = LinkedBlockingDeque<ByteArray>()

    private val recognizer = SpeechRecognizer(opusQueue)

    // Focus
    private val focusListener = AudioFocusHelper.FocusLostListener { onAudioFocusLoss() }
    private var audioFocusManager: AudioFocusHelper? = AudioFocusHelper(focusListener)

    private var threadManager: ThreadHelper? = ThreadHelper.BACKGROUND

    /**
     * Returns false with a toast when focus is refused or another recording is active. With no
     * focus helper both checks pass, since a null result is not equal to false.
     */
    private fun checkAudioFocus(): Boolean {
        if (audioFocusManager?.requestFocus() == false) {
            Log.d(TAG, "startRecording: request focus fail")
            Toast.makeText(
                NotePadApplication.getApplication(), R.string.phone_message, Toast.LENGTH_SHORT
            ).show()
            return false
        }

        if (audioFocusManager?.isNoActiveRecording() == false) {
            Toast.makeText(
                NotePadApplication.getApplication(),
                R.string.record_resource_is_not_available, Toast.LENGTH_SHORT
            ).show()
            return false
        }

        return true
    }

    private fun onAudioFocusLoss() {
        Log.d(TAG, "onAudioFocusLoss")
        EventBus.getDefault().post(AudioFocusLossEvent())
    }

    private fun processPcm(pcm: ByteArray) {
        // Data arriving after stopRecording is dropped.
        if (!isRecording) {
            return
        }

        if (isTranscribing) {
            val opus = Pcm2OpusEncoder.getInstance().encode(pcm)
            opusQueue.addLast(opus)
        }

        // Queued for the AAC loop in every session, transcribing or not.
        pcmQueue.addLast(pcm)
    }

    /**
     * Set when a transcribing session starts and cleared by the first non-reconnect result, so the
     * duration is tracked once per session.
     */
    private var hasPendingRecordTime = false

    /**
     * A null code starts nothing. On a reconnect signal it restarts with this.languageCode, set by
     * stopRecognition, rather than the code first given.
     */
    private fun startRecognition(languageCode: String?) {
        languageCode?.let { code ->
            recognizer.startRequest(code) { result, isFinal, reconnect ->
                if (reconnect) {
                    // Restart recognition
                    this.languageCode?.let {
                        startRecognition(it)
                    }
                } else {
                    resultLiveData.postValue(SpeechTextResult(result, isFinal, 1))
                    if (hasPendingRecordTime) {
                        // Integer seconds: 2500 ms gives 2.
                        NoteAnalytics.getInstance().trackNoteEditVocTDurb(
                            getRecordDurationMs() / 1000
                        )
                        hasPendingRecordTime = false
                    }
                }
            }
        }
    }

    /**
     * First tick after 50 ms, then every 20 ms, one PCM chunk per tick; chunks left when
     * isRecording turns false are not encoded.
     */
    private fun scheduleSendingPcm() {
        if (!isRecording) {
            return
        }
        val executor = threadManager?.getHandler()
        executor?.postDelayed(
            object : Runnable {
                override fun run() {
                    if (pcmQueue.size > 0) {
                        val pcm = pcmQueue.takeFirst()
                        encoder!!.encode(pcm)
                    }

                    // Continue encoding while still recording
                    if (isRecording) {
                        executor.postDelayed(this, 20)
                    }
                }
            }, 50
        )
    }

    fun getRecordDurationMs(): Long {
        return AudioRecordHelper.getInstance(NotePadApplication.getApplication()).elapsedTime
    }

    fun getResultLiveData(): MutableLiveData<SpeechTextResult?> {
        return resultLiveData
    }

    /**
     * Returns false and changes no state when focus is refused. Queues are cleared first so chunks
     * left from an earlier session are neither saved nor sent.
     */
    fun startRecording(isTranscribing: Boolean, languageCode: String?): Boolean {
        if (!checkAudioFocus()) {
            return false
        }

        pcmQueue.clear()
        opusQueue.clear()
        isRecording = true
        this.isTranscribing = isTranscribing

        val helper =
            AudioRecordHelper.getInstance(NotePadApplication.getApplication())

        val filePath: String = NoteUtils.getExternalDirPath(NotePadApplication.getApplication(), "Record/")
        val fileName: String =
            NoteUtils.buildNoteFileName(fileExtension)
        recordFile = File(filePath, fileName)
        if (!recordFile!!.exists()) {
            recordFile!!.createNewFile()
        }

        encoder = AacEncoder(recordFile!!.absolutePath)

        dataCallback.setEncoder(encoder!!)
        helper.setCallback(dataCallback)
        helper.startRecording()

        EventBus.getDefault().post(RecordStatusEvent(RecordStatus(true, null)))

        if (isTranscribing) {
            // The opus encoder is initialised before recognition starts, and the empty status 0
            // result marks the session start to observers.
            Pcm2OpusEncoder.getInstance().init()
            resultLiveData.postValue(SpeechTextResult("", false, 0))
            hasPendingRecordTime = true
            startRecognition(languageCode)
        }

        scheduleSendingPcm()

        return true
    }

    /**
     * Switches language: the code is stored, then stopRequest(true) makes the recognizer report a
     * reconnect on close, and startRecognition reopens with the stored code.
     */
    fun stopRecognition(selectedLanguageCode: String) {
        recognizer?.let {
            this.languageCode = selectedLanguageCode
            it.stopRequest(true)
        }
    }

    fun stopRecording() {
        // Cleared first so processPcm drops further data and both loops stop reposting.
        isRecording = false

        val helper =
            AudioRecordHelper.getInstance(NotePadApplication.getApplication())
        helper.stopRecording()
        helper.clearCallback()

        EventBus.getDefault().post(RecordStatusEvent(RecordStatus(false, recordFile)))

        if (this.isTranscribing) {
            // setValue, unlike postValue, delivers at once but must run on the main thread; status
            // 2 carries the finished file.
            resultLiveData.value = SpeechTextResult("", false, 2, recordFile)
            Pcm2OpusEncoder.getInstance().release()
            // false means no reconnect, so the close that follows produces no restart.
            recognizer.stopRequest(false)
            NoteAnalytics.getInstance().trackNoteEditVocTDur(
                getRecordDurationMs() / 1000
            )
        }

        // Focus is released whether or not transcription ran.
        audioFocusManager?.abandonFocus()
    }
}
