/*
 * Plays a short delete sound from the app's assets through a single-stream SoundPool, subject to a
 * global settings switch. playDeleteSound checks the switch and hands the work to the background
 * thread helper. loadAndPlay then either replays the cached sample or loads the asset and plays it
 * from the load-complete callback. The descriptor and pool are created lazily on first use.
 * soundId is the only shared state, and it is written from that callback.
 */
package com.transsion.notebook.utils

import android.content.res.AssetFileDescriptor
import android.media.AudioAttributes
import android.media.AudioManager
import android.media.SoundPool
import android.provider.Settings
import android.util.Log
import com.transsion.notebook.application.NotePadApplication
import com.transsion.notebook.module.thread.ThreadHelper

public object DeleteSoundPlayer {

    private val descriptor: AssetFileDescriptor by lazy { openDeleteSoundFd() }
    private val soundPool: SoundPool by lazy { createSoundPool() }

    /**
     * Zero means no sample has loaded yet. A successful load stores the positive sample ID, so
     * later calls skip loading.
     */
    private var soundId: Int = 0

    private fun openDeleteSoundFd(): AssetFileDescriptor {
        return NotePadApplication.getApplication().assets.openFd("delete.ogg")
    }

    private fun createSoundPool(): SoundPool {
        val attributes = AudioAttributes.Builder()
            .setLegacyStreamType(AudioManager.STREAM_MUSIC)
            .build()
        return SoundPool.Builder()
            .setMaxStreams(1)
            .setAudioAttributes(attributes)
            .build()
    }

    private fun playSound(sound: Int) {
        soundPool.play(sound, 1f, 1f, 1, 0, 1f)
    }

    private fun loadAndPlay() {
        try {
            if (soundId > 0) {
                playSound(soundId)
            } else {
                soundPool.load(descriptor, 1)
                // Playback has to wait for this callback because a sample cannot play before
                // loading completes. Status 0 is success; any other status leaves soundId at 0, so
                // the next call loads again.
                soundPool.setOnLoadCompleteListener(SoundPool.OnLoadCompleteListener { _, sampleId, status ->
                    if (status == 0) {
                        soundId = sampleId
                        playSound(sampleId)
                    }
                })
            }
        } catch (e: Exception) {
            // The error path repeats the load-then-play sequence, so a failure still ends in a
            // fresh load attempt.
            Log.e("playDelete", "playDelete Exception: ${e.message}")
            soundPool.load(descriptor, 1)
            soundPool.setOnLoadCompleteListener(SoundPool.OnLoadCompleteListener { _, sampleId, status ->
                if (status == 0) {
                    soundId = sampleId
                    playSound(sampleId)
                }
            })
        }
    }

    /**
     * play delete audio
     */
    public fun playDeleteSound() {
        // A missing setting counts as enabled because the default is 1; any other stored value
        // silences the sound.
        val enabled = Settings.Global.getInt(
            NotePadApplication.getApplication().contentResolver,
            "tran_delete_sound_enable", 1
        )
        if (enabled != 1) return
        ThreadHelper.BACKGROUND.runOrPost(Runnable { loadAndPlay() })
    }
}
