/*
 * Tests the settings screen as reached from the camera, driving each click and reading back
 * UserDefaultUtils and the intents the screen starts. The first test opens SettingsActivity with
 * the intent the camera's settings button started, flips the three switches, follows each cell's
 * intent, and checks that the camera applies grid and dark theme when it resumes. The second test
 * sets the watermark style two ways, through the WatermarkSheet fragment and through the
 * ActionSheet from popWatermarkSelector, first without and then with PRO. Robolectric's
 * nextStartedActivity hands each started intent out once, so every click that starts an activity
 * is read exactly once, in order.
 */
package com.talvevex.filmroll

import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.drawerlayout.widget.DrawerLayout
import com.bitvale.switcher.SwitcherX
import com.dortalin.sheet.ActionSheet
import com.otaliastudios.cameraview.controls.Grid
import com.talvevex.filmroll.utils.UserDefaultUtils
import com.talvevex.filmroll.wxapi.WXEntryActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

@RunWith(RobolectricTestRunner::class)
class SettingsTest {

    @Before
    fun setUp() {
        // Each test starts from default stored settings, which the first assertions on switches
        // and the marked watermark rely on.
        TestSupport.freshSettings()
    }

    /** CameraActivity on its second start (consent stored), so the camera view is set up. */
    private fun camera(): ActivityController<CameraActivity> {
        TestSupport.agreedCamera()
        val controller = Robolectric.buildActivity(CameraActivity::class.java).setup()
        // Lets the camera's posted setup work run before the test taps anything.
        TestSupport.idle()
        return controller
    }

    private fun openSettings(camera: CameraActivity): ActivityController<SettingsActivity> {
        camera.findViewById<View>(R.id.settings_button).performClick()
        // Consumes the started intent; a second read returns the next one or null.
        val intent = shadowOf(camera).nextStartedActivity
        assertEquals(SettingsActivity::class.java.name, intent.component!!.className)
        // Built with the camera's own intent, so the settings screen starts with whatever extras
        // the camera passed.
        return Robolectric.buildActivity(SettingsActivity::class.java, intent).setup()
    }

    /**
     * Pops one started intent per call; an intent left unread would be returned by the next call
     * and break the cell-by-cell checks.
     */
    private fun next(activity: SettingsActivity): Intent = shadowOf(activity).nextStartedActivity

    @Test
    fun settingsAreStoredAndApplied() {
        val cameraController = camera()
        val camera = cameraController.get()
        // One recorded shot, which the settings screen should show as "1".
        UserDefaultUtils.updateShootTimes()
        // Pausing the camera here lets the later resume replay the return from settings.
        cameraController.pause()
        val settings = openSettings(camera).get()
        val grid = settings.findViewById<SwitcherX>(R.id.grid_trigger)
        val sound = settings.findViewById<SwitcherX>(R.id.sound_trigger)
        val dark = settings.findViewById<SwitcherX>(R.id.dark_theme_switcher)
        // Defaults after a reset: grid off, trigger sound on, dark theme off.
        assertEquals(listOf(false, true, false), listOf(grid.isChecked, sound.isChecked, dark.isChecked))
        assertEquals("1", settings.findViewById<TextView>(R.id.shoot_count_text).text.toString())
        assertEquals("2.17", settings.findViewById<TextView>(R.id.version_text).text.toString())

        grid.performClick()
        sound.performClick()
        dark.performClick()
        // Each click toggles the switch and writes the stored value at once, with no separate save
        // step.
        assertEquals(listOf(true, false, true),
            listOf(UserDefaultUtils.gridState, UserDefaultUtils.triggerSoundState, UserDefaultUtils.darkThemeState))

        // The cells open their links and the PRO page.
        settings.findViewById<View>(R.id.weibo_cell).performClick()
        // The link cells start view intents whose data is the web address; only the start of the
        // URI is compared.
        assertTrue(next(settings).data.toString().startsWith("https://www.xiaohongshu.com/"))
        settings.findViewById<View>(R.id.feedback_cell).performClick()
        assertTrue(next(settings).data.toString().startsWith("https://www.wenjuan.com/"))
        settings.findViewById<View>(R.id.privacy_cell).performClick()
        next(settings).let {
            // Privacy and terms open WebActivity, passing the page in the "uri" extra.
            assertEquals(WebActivity::class.java.name, it.component!!.className)
            assertTrue(it.getStringExtra("uri")!!.endsWith("privacy-policy.html"))
        }
        settings.findViewById<View>(R.id.terms_cell).performClick()
        next(settings).let {
            assertEquals(WebActivity::class.java.name, it.component!!.className)
            assertTrue(it.getStringExtra("uri")!!.endsWith("terms-of-use.html"))
        }
        settings.findViewById<View>(R.id.pro_cell).performClick()
        assertEquals(WXEntryActivity::class.java.name, next(settings).component!!.className)

        // Back closes with its animation; the camera applies the grid and dark theme on return.
        settings.findViewById<ImageView>(R.id.setting_back_button).performClick()
        assertTrue(settings.isFinishing)
        // The back button finishes with the slide-out exit animation rather than the default one.
        assertEquals(R.anim.finish_activity_translatey_out, shadowOf(settings).pendingTransitionExitAnimationResourceId)
        // On resume the camera reads the stored grid and theme again; the #030303 background is
        // the dark theme.
        cameraController.resume()
        assertEquals(Grid.DRAW_3X3, camera.camera!!.grid)
        assertEquals(Color.parseColor("#030303"), (camera.findViewById<DrawerLayout>(R.id.drawer_container).background as ColorDrawable).color)

        // A new settings page shows the stored values.
        val again = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()
        assertEquals(listOf(true, false, true), listOf(
            again.findViewById<SwitcherX>(R.id.grid_trigger).isChecked,
            again.findViewById<SwitcherX>(R.id.sound_trigger).isChecked,
            again.findViewById<SwitcherX>(R.id.dark_theme_switcher).isChecked))
    }

    private fun watermarkSheet(settings: SettingsActivity): WatermarkSheet {
        settings.findViewById<View>(R.id.watermark_view).performClick()
        // The sheet is shown through a fragment transaction, so the main looper must run before
        // findFragmentByTag can find it.
        TestSupport.idle()
        return settings.supportFragmentManager.findFragmentByTag("WatermarkSheet") as WatermarkSheet
    }

    private fun marked(sheet: WatermarkSheet): List<Int> {
        // Index i is the background of watermark state i (0 is off), so the marked indices are the
        // stored states.
        val bgs = listOf(R.id.watermark_off_bg, R.id.watermark1_bg, R.id.watermark2_bg, R.id.watermark3_bg, R.id.watermark4_bg)
        // The chosen style is the one whose background is black; after a reset that is [3].
        return bgs.indices.filter {
            (sheet.requireView().findViewById<ConstraintLayout>(bgs[it]).background as ColorDrawable).color == Color.BLACK
        }
    }

    /** Opens popWatermarkSelector's ActionSheet and returns its item views (the title left out). */
    private fun selectorItems(settings: SettingsActivity): List<TextView> {
        settings.popWatermarkSelector()
        TestSupport.idle()
        // The ActionSheet is looked up under its fragment tag once the looper has run.
        val sheet = settings.supportFragmentManager.findFragmentByTag("ActionSheet") as ActionSheet
        val layout = sheet.requireView() as LinearLayout
        // Child 0 is the title, so items start at 1: indices 0 to 3 are styles 1 to 4, index 4 is
        // off, index 5 is cancel.
        return (1 until layout.childCount).map { layout.getChildAt(it) as TextView }
    }

    @Test
    fun watermarkOffNeedsPro() {
        val controller = Robolectric.buildActivity(SettingsActivity::class.java).setup()
        val settings = controller.get()

        // Without PRO: styles 1 to 4 are stored, "off" opens the PRO page.
        val sheet = watermarkSheet(settings)
        // The default style after a reset is 3.
        assertEquals(listOf(3), marked(sheet))
        // Without PRO the off choice carries the PRO tag.
        assertEquals(View.VISIBLE, sheet.requireView().findViewById<View>(R.id.proTag).visibility)
        sheet.requireView().findViewById<View>(R.id.watermark1_bg).performClick()
        assertEquals(1, UserDefaultUtils.watermarkState)
        assertEquals(listOf(1), marked(sheet))
        // Without PRO, off only opens the PRO page; the stored style stays 1.
        sheet.requireView().findViewById<View>(R.id.watermark_off_bg).performClick()
        assertEquals(WXEntryActivity::class.java.name, next(settings).component!!.className)
        assertEquals(1, UserDefaultUtils.watermarkState)

        var items = selectorItems(settings)
        // The tick follows the stored state: state 1 puts it on the first item.
        assertEquals(listOf("经典 ✔", "日期", "年月日", "晶体管", "关闭 [PRO专属]", "取消"), items.map { it.text.toString() })
        items[4].performClick()
        assertEquals(WXEntryActivity::class.java.name, next(settings).component!!.className)
        assertEquals(1, UserDefaultUtils.watermarkState)
        // A fresh selector for each choice; items[3] is style 4.
        selectorItems(settings)[3].performClick()
        assertEquals(4, UserDefaultUtils.watermarkState)

        // PRO bought on the PRO page: back on the sheet, "off" is stored.
        controller.pause()
        TestSupport.buyPro()
        controller.resume()
        TestSupport.idle()
        assertEquals("Hi, PRO", settings.findViewById<TextView>(R.id.pro_text).text.toString())
        // The sheet stayed open over the pause and now marks style 4 without the PRO tag.
        assertEquals(listOf(4), marked(sheet))
        assertEquals(View.GONE, sheet.requireView().findViewById<View>(R.id.proTag).visibility)
        sheet.requireView().findViewById<View>(R.id.watermark_off_bg).performClick()
        assertEquals(0, UserDefaultUtils.watermarkState)
        assertEquals(listOf(0), marked(sheet))
        // With PRO, off is stored directly and no PRO page is started.
        assertNull(shadowOf(settings).nextStartedActivity)
        sheet.requireView().findViewById<View>(R.id.done_button).performClick()
        TestSupport.idle()
        // Done dismisses the sheet, so its tag no longer resolves.
        assertNull(settings.supportFragmentManager.findFragmentByTag("WatermarkSheet"))

        items = selectorItems(settings)
        assertEquals("关闭 ✔", items[4].text.toString())
        items[1].performClick()
        assertEquals(2, UserDefaultUtils.watermarkState)
        // With PRO, the selector's off item stores 0 without opening the PRO page.
        selectorItems(settings)[4].performClick()
        assertEquals(0, UserDefaultUtils.watermarkState)
        assertNull(shadowOf(settings).nextStartedActivity)
    }
}
