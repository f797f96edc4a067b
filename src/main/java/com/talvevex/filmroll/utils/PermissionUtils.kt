package com.talvevex.filmroll.utils

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager

import androidx.core.content.ContextCompat

/**
 * Whether the permission behind code is granted: 1 camera, 2 write storage, 3 read storage. Any
 * other code gives false.
 */
fun hasPermission(context: Context, code: Int): Boolean {
    // An unknown code returns before any check is made.
    val permission = when (code) {
        1 -> Manifest.permission.CAMERA
        2 -> Manifest.permission.WRITE_EXTERNAL_STORAGE
        3 -> Manifest.permission.READ_EXTERNAL_STORAGE
        else -> return false
    }
    // This only checks the permission. It never asks the user for it.
    return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED
}
