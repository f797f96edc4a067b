package com.talvevex.filmroll.utils

import android.content.pm.PackageManager

class AppUtils {

    /**
     * Whether the Weibo client (package com.sina.weibo) is installed. From Android 11 the package
     * is only visible when the manifest lists it under queries.
     */
    fun isWeiboInstalled(): Boolean {
        return try {
            // Flags 0 asks for no extra details, since only whether the package exists matters.
            // currentActivity() throws when no screen is attached.
            AppManager.currentActivity().packageManager.getPackageInfo("com.sina.weibo", 0)
            true
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }
    }
}
