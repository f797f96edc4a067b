package com.talvevex.filmroll

import android.os.Bundle
import android.view.KeyEvent

import androidx.appcompat.app.AppCompatActivity

import com.gyf.immersionbar.ImmersionBar
import com.talvevex.filmroll.utils.AppManager

class LaunchScreen : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_launch_screen)
        ImmersionBar.with(this).init()

    }

    override fun onResume() {
        super.onResume()
        // Attaching in onResume makes AppManager.currentActivity() return this screen while it is
        // in front.
        AppManager.attach(this)

        // The sheet is shown again each time the screen comes back to the front, unless it is
        // still shown.
        if (supportFragmentManager.findFragmentByTag("PrivacySheet") == null) {
            popAgreements()
        }
    }

    override fun onStop() {
        super.onStop()
        AppManager.detach(this)
    }

    fun popAgreements(){
        PrivacySheet().show(supportFragmentManager,"PrivacySheet")
    }

    // Handle the back button
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // Back is reported as unhandled, every other key gets the default handling
        return keyCode != KeyEvent.KEYCODE_BACK && super.onKeyDown(keyCode, event)
    }

}
