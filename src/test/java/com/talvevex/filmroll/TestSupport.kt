package com.talvevex.filmroll

import android.app.Activity
import android.os.Looper
import android.view.View
import androidx.drawerlayout.widget.DrawerLayout
import com.talvevex.filmroll.utils.AppManager
import com.talvevex.filmroll.utils.UserDefaultUtils
import com.talvevex.filmroll.wxapi.WXPayEntryActivity
import com.tencent.mm.opensdk.modelpay.PayResp
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.time.Duration

/** Helpers shared by the tests: fresh settings, the purchase path, waiting for background work. */
object TestSupport {

    /**
     * UserDefaultUtils keeps its preferences for the whole JVM, so each test starts by clearing
     * them (a plain activity serves as the context the first time).
     */
    fun freshSettings() {
        val context = Robolectric.buildActivity(Activity::class.java).create().get()
        AppManager.attach(context)
        UserDefaultUtils.encryptedPreferences.edit().clear().apply()
        AppManager.detach(context)
    }

    /** PRO through the purchase path: WeChat's successful pay result reaches WXPayEntryActivity. */
    fun buyPro() {
        val pay = Robolectric.buildActivity(WXPayEntryActivity::class.java).setup().get()
        // errCode 0 is the WeChat SDK's success code (ERR_OK); other values, such as -2 for a
        // cancel, are not a successful payment.
        pay.onResp(PayResp().apply { errCode = 0 })
        // Fails the calling test here if the pay result did not store PRO, rather than in a later
        // step.
        assertTrue(UserDefaultUtils.proState)
    }

    /** CameraActivity started on a first run, its consent agreed through the privacy sheet. */
    fun agreedCamera(): ActivityController<CameraActivity> {
        val controller = Robolectric.buildActivity(CameraActivity::class.java).setup()
        // Runs the posted work first: until the sheet is shown, the tag lookup gives null and the
        // cast below throws.
        idle()
        val sheet = controller.get().supportFragmentManager.findFragmentByTag("PrivacySheet") as PrivacySheet
        sheet.requireView().findViewById<View>(R.id.agree_button).performClick()
        idle()
        return controller
    }

    /** The app closed after its first run and started again: consent stored, camera built in onCreate. */
    fun cameraAgain(): ActivityController<CameraActivity> {
        // The first activity is destroyed before the second is built, so only one CameraActivity
        // is alive at a time.
        agreedCamera().pause().stop().destroy()
        return Robolectric.buildActivity(CameraActivity::class.java).setup().also { idle() }
    }

    /**
     * Robolectric draws no frames, so a sliding drawer never settles by itself: this lets its
     * slide run to the end and draws one frame of the DrawerLayout (computeScroll) for it.
     */
    fun drawFrame(drawer: DrawerLayout) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        drawer.computeScroll()
        idle()
    }

    /**
     * Runs only tasks due by the looper's current time; delayed tasks wait for idleFor.
     */
    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Runs the main looper until the condition holds (background threads post to it), 10 s at most. */
    fun idleUntil(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition()) {
            // A condition that never holds fails after 10 s of wall-clock time instead of hanging
            // the test.
            assertTrue("timed out", System.currentTimeMillis() < end)
            idle()
            // Gives background threads time to run and post to the main looper between passes.
            Thread.sleep(10)
        }
    }
}
