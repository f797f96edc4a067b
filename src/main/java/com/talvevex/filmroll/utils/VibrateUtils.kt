package com.talvevex.filmroll.utils

import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator

object VibrateUtils {

    /**
     * A 10 ms tick through the current activity's vibrator, as feedback for a button press. Needs
     * the VIBRATE permission in the manifest.
     */
    fun superLightHaptic() {
        // Returns quietly when the activity has no vibrator service.
        val vibrator = AppManager.currentActivity().getSystemService(Vibrator::class.java) ?: return
        // VibrationEffect exists from API 26. Older devices take a plain duration in milliseconds.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            vibrator.vibrate(VibrationEffect.createOneShot(10, VibrationEffect.DEFAULT_AMPLITUDE))
        } else {
            @Suppress("DEPRECATION")
            vibrator.vibrate(10)
        }
    }
}
