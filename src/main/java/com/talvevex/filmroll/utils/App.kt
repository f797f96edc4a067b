package com.talvevex.filmroll.utils

/**
 * App-wide keys read by CameraActivity for UMConfigure.init.
 */
class App {
    /**
     * Fixed strings; every App instance holds the same values.
     */
    val umengAppKey: String = "YOUR_UMENG_APP_KEY"
    val umengAppChannel: String = "YOUR_UMENG_CHANNEL"
}
