// Small replacement for the QuickPermissions library (com.github.quickpermissions:
// quickpermissions-kotlin, runWithPermissions), which no registry here serves. Only what the app
// uses: Activity.runWithPermissions runs the block at once when every permission is granted, else
// asks for them through a headless fragment and runs the block once they are all granted.
package com.livinglifetechway.quickpermissions_kotlin

import android.app.Activity
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.Handler
import android.os.Looper

import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

/**
 * Runs callback now (on the calling thread) when all permissions are granted. Otherwise the
 * request is made on the main thread, since callers may be on a background thread, and callback
 * runs there once the user grants them all; a refusal drops it. The activity must be a
 * FragmentActivity (AppCompatActivity) to host the request. Always returns null.
 */
fun Activity.runWithPermissions(vararg permissions: String, callback: () -> Unit): Any? {
    val allGranted = permissions.all {
        ContextCompat.checkSelfPermission(this, it) == PackageManager.PERMISSION_GRANTED
    }
    if (allGranted) {
        callback()
        return null
    }
    val host = this as? FragmentActivity ?: return null
    val request = Runnable {
        if (host.isFinishing || host.isDestroyed) {
            return@Runnable
        }
        val fragment = PermissionCheckerFragment()
        fragment.permissions = arrayOf(*permissions)
        fragment.callback = callback
        host.supportFragmentManager.beginTransaction()
            .add(fragment, PermissionCheckerFragment.TAG)
            .commitAllowingStateLoss()
    }
    if (Looper.myLooper() == Looper.getMainLooper()) {
        request.run()
    } else {
        Handler(Looper.getMainLooper()).post(request)
    }
    return null
}

/**
 * Headless fragment that makes one permission request and removes itself with the answer.
 */
class PermissionCheckerFragment : Fragment() {
    var permissions: Array<String> = emptyArray()
    var callback: (() -> Unit)? = null

    private val permissionLauncher = registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { result ->
        val granted = permissions.isNotEmpty() && permissions.all { result[it] == true }
        val block = callback
        removeSelf()
        // A refusal only drops the block here, while the library by default also shows rationale
        // and permanently-denied dialogs before giving up.
        if (granted) {
            block?.invoke()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A fragment re-created by the system has lost its block, so there is nothing to run.
        if (callback == null) {
            removeSelf()
            return
        }
        permissionLauncher.launch(permissions)
    }

    private fun removeSelf() {
        callback = null
        parentFragmentManager.beginTransaction().remove(this).commitAllowingStateLoss()
    }

    companion object {
        const val TAG = "QuickPermissionsFragment"
    }
}
