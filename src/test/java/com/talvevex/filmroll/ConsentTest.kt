/*
 * Robolectric tests of the consent flow. CameraActivity and LaunchScreen show a PrivacySheet,
 * found by its fragment tag. CameraActivity builds its camera only once consent is stored in
 * UserDefaultUtils and the camera permission is granted. Each test starts from
 * TestSupport.freshSettings. TestSupport.idle runs after clicks so that posted work, such as
 * fragment transactions and alerts, is done before the asserts. The news test starts with
 * TestSupport.agreedCamera, so its first start shows NewsSheet rather than the consent sheet.
 */
package com.talvevex.filmroll

import android.Manifest
import android.app.AlertDialog
import android.content.pm.PackageManager
import android.view.KeyEvent
import android.view.View
import android.webkit.WebView
import android.widget.ImageView
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.talvevex.filmroll.utils.UserDefaultUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import com.google.android.material.R as MaterialR

@RunWith(RobolectricTestRunner::class)
class ConsentTest {

    @Before
    fun setUp() {
        // Runs before each test. The first-start asserts need settings in which no consent is
        // stored yet.
        TestSupport.freshSettings()
    }

    /**
     * A null result means the sheet is no longer attached. The tests use that as proof that it
     * closed.
     */
    private fun privacySheet(activity: androidx.appcompat.app.AppCompatActivity) =
        activity.supportFragmentManager.findFragmentByTag("PrivacySheet") as PrivacySheet?

    private fun latestAlert() = ShadowAlertDialog.getLatestAlertDialog() as AlertDialog

    @Test
    fun firstRunAsksConsentThenSetsUpTheCamera() {
        // setup() drives the activity through create, start and resume, as on a real launch.
        val camera = Robolectric.buildActivity(CameraActivity::class.java).setup().get()
        // The sheet is added through the fragment manager, so the main looper has to run before
        // the tag lookup can find it.
        TestSupport.idle()
        val sheet = privacySheet(camera)!!
        assertTrue(sheet.dialog!!.isShowing)
        // No camera yet, because the set-up waits for consent.
        assertNull(camera.camera)

        // Neither back, a tap outside nor a swipe (not hideable) closes it.
        sheet.dialog!!.onBackPressed()
        // touch_outside is the view that the Material bottom sheet dialog places around the sheet.
        // A click on it is the tap outside.
        sheet.dialog!!.findViewById<View>(MaterialR.id.touch_outside).performClick()
        TestSupport.idle()
        assertTrue(sheet.dialog!!.isShowing)
        assertFalse((sheet.dialog as BottomSheetDialog).behavior.isHideable)

        // The privacy and terms links open WebActivity with their uri; back closes it.
        sheet.requireView().findViewById<View>(R.id.privacy_button).performClick()
        // nextStartedActivity takes the intent off the shadow's queue, so each launch is seen
        // once.
        val privacy = shadowOf(camera).nextStartedActivity
        assertEquals(WebActivity::class.java.name, privacy.component!!.className)
        val web = Robolectric.buildActivity(WebActivity::class.java, privacy).setup().get()
        // The page loads exactly the uri extra that the sheet put in the intent.
        assertEquals(privacy.getStringExtra("uri"), shadowOf(web.findViewById<WebView>(R.id.web_view)).lastLoadedUrl)
        web.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
        assertTrue(web.isFinishing)
        sheet.requireView().findViewById<View>(R.id.terms_button).performClick()
        val terms = shadowOf(camera).nextStartedActivity
        assertTrue(terms.getStringExtra("uri")!!.endsWith("terms-of-use.html"))
        val termsPage = Robolectric.buildActivity(WebActivity::class.java, terms).setup().get()
        // The page's own back button finishes it as well.
        termsPage.findViewById<ImageView>(R.id.back_button).performClick()
        assertTrue(termsPage.isFinishing)

        // Agree: stored, sheet closed, then the permission prompt of afterPrivacyAgreed.
        sheet.requireView().findViewById<View>(R.id.agree_button).performClick()
        TestSupport.idle()
        assertTrue(UserDefaultUtils.isPrivacyAgreed)
        assertNull(privacySheet(camera))
        // Agreeing also creates WX_API, before the permission step begins.
        assertNotNull(camera.WX_API)
        // The positive button of the alert leads to the runtime request.
        latestAlert().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        TestSupport.idle()
        // single() also proves that exactly one permission was requested.
        assertEquals(Manifest.permission.CAMERA, shadowOf(camera).lastRequestedPermission.requestedPermissions.single())
        // The system's permission dialog is absent: the test gives the user's grant.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)
        // The callback drives the activity onward. The grant made in the shadow application is
        // what the later start reads.
        camera.onRequestPermissionsResult(shadowOf(camera).lastRequestedPermission.requestCode,
            arrayOf(Manifest.permission.CAMERA), intArrayOf(PackageManager.PERMISSION_GRANTED))
        assertNotNull(camera.camera)

        // A later start goes straight to the camera set-up.
        val later = Robolectric.buildActivity(CameraActivity::class.java).setup().get()
        // With consent stored and the permission held, a new instance builds the camera during
        // setup and shows no sheet.
        TestSupport.idle()
        assertNull(privacySheet(later))
        assertNotNull(later.camera)
    }

    @Test
    fun sheetShownAgainUntilAgreed() {
        // Disagree, confirmed: the camera closes and the next start asks again.
        val camera = Robolectric.buildActivity(CameraActivity::class.java).setup().get()
        TestSupport.idle()
        // Disagreeing first asks for confirmation. The alert's positive button confirms it.
        privacySheet(camera)!!.requireView().findViewById<View>(R.id.disagree_button).performClick()
        latestAlert().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        TestSupport.idle()
        // A confirmed refusal finishes the activity, not only the sheet.
        assertTrue(camera.isFinishing)
        assertFalse(UserDefaultUtils.isPrivacyAgreed)
        val again = Robolectric.buildActivity(CameraActivity::class.java).setup().get()
        TestSupport.idle()
        assertNotNull(privacySheet(again))
        assertNull(again.camera)

        // LaunchScreen shows the sheet on every resume; agreeing there stores the consent.
        val launch = Robolectric.buildActivity(LaunchScreen::class.java).setup()
        TestSupport.idle()
        privacySheet(launch.get())!!.requireView().findViewById<View>(R.id.agree_button).performClick()
        TestSupport.idle()
        assertTrue(UserDefaultUtils.isPrivacyAgreed)
        assertNull(privacySheet(launch.get()))
        // Pausing and resuming runs onResume again, which shows the sheet although consent is now
        // stored.
        launch.pause().resume()
        TestSupport.idle()
        assertTrue(privacySheet(launch.get())!!.dialog!!.isShowing)
        val agreed = Robolectric.buildActivity(CameraActivity::class.java).setup().get()
        TestSupport.idle()
        assertNull(privacySheet(agreed))
    }

    @Test
    fun newsShowsOncePerVersion() {
        TestSupport.agreedCamera()
        val first = Robolectric.buildActivity(CameraActivity::class.java).setup().get()
        TestSupport.idle()
        val news = first.supportFragmentManager.findFragmentByTag("NewsSheet") as NewsSheet
        // The done button removes the sheet.
        news.requireView().findViewById<View>(R.id.done_button).performClick()
        TestSupport.idle()
        assertNull(first.supportFragmentManager.findFragmentByTag("NewsSheet"))

        // The closing is remembered, so a second start shows no news.
        val second = Robolectric.buildActivity(CameraActivity::class.java).setup().get()
        TestSupport.idle()
        assertNull(second.supportFragmentManager.findFragmentByTag("NewsSheet"))
    }
}
