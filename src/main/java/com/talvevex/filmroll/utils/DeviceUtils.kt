/*
 * Gives a device identifier string. It takes its context from AppManager.currentActivity, so an
 * activity must already be attached when it is called.
 */
package com.talvevex.filmroll.utils

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.provider.Settings
import android.telephony.TelephonyManager

import androidx.core.content.ContextCompat

object DeviceUtils {

    /**
     * The phone's IMEI where the platform still gives it out (before Android 10, with
     * READ_PHONE_STATE granted); otherwise, or when it is empty, the device's ANDROID_ID.
     */
    @SuppressLint("HardwareIds", "MissingPermission")
    fun getIMEI(): String {
        val context = AppManager.currentActivity()
        // The version check comes first: from Android 10 the IMEI is withheld from ordinary apps
        // even with the permission.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q &&
                ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
            // as? yields null if the service is not a TelephonyManager, and the ?. calls below
            // then give a null imei, which falls through to ANDROID_ID.
            val telephonyManager = context.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager
            // getImei exists only from API 26 (O); older versions read deviceId instead.
            val imei = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                telephonyManager?.imei
            } else {
                @Suppress("DEPRECATION")
                telephonyManager?.deviceId
            }
            if (!imei.isNullOrEmpty()) {
                return imei
            }
        }
        return Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID) ?: ""
    }
}
