package com.talvevex.filmroll.utils

import android.content.Context
import android.media.AudioAttributes
import android.media.SoundPool

/**
 * Plays one short raw sound. create runs while the activity is being constructed, before it has a
 * base context, so the context is only stored there; the SoundPool is built and the sound loaded
 * on the first play, which then plays as soon as loading completes.
 */
class SoundPoolPlayer private constructor(private val context: Context, private val rawRes: Int) {
    /**
     * Null until the first play. Only load sets it.
     */
    var soundPool: SoundPool? = null
        private set
    private var soundId = 0
    private var isLoaded = false
    private var isPlayPending = false

    fun play() {
        // load returns before the sound is ready, so the first play normally waits for the
        // listener.
        val pool = soundPool ?: load()
        if (isLoaded) {
            pool.play(soundId, 1f, 1f, 1, 0, 1f)
        } else {
            // Several plays during loading collapse into one.
            isPlayPending = true
        }
    }

    private fun load(): SoundPool {
        val attributes = AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_ASSISTANCE_SONIFICATION)
                .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                .build()
        // With one stream, a new play stops the sound still playing.
        val pool = SoundPool.Builder().setMaxStreams(1).setAudioAttributes(attributes).build()
        pool.setOnLoadCompleteListener { loadedPool, sampleId, status ->
            if (sampleId == soundId && status == 0) {
                isLoaded = true
                if (isPlayPending) {
                    isPlayPending = false
                    loadedPool.play(soundId, 1f, 1f, 1, 0, 1f)
                }
            }
        }
        soundId = pool.load(context, rawRes, 1)
        soundPool = pool
        return pool
    }

    companion object {
        fun create(context: Context, rawRes: Int): SoundPoolPlayer {
            return SoundPoolPlayer(context, rawRes)
        }
    }
}
