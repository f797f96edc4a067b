/*
 * Drives CameraActivity's drawer the way a user would. Each test starts from fresh settings, with
 * camera and storage already granted and a camera built by TestSupport.cameraAgain. The view
 * getters look their views up on each use, so they always refer to the current camera. row()
 * measures and lays out the RecyclerView so that a view holder exists at the asked position. Films
 * open through shot counts, following or PRO, and frames through PRO only. Native graphics mode
 * gives real drawables, whose resource ids icon() compares.
 */
package com.talvevex.filmroll

import android.Manifest
import android.app.AlertDialog
import android.content.Intent
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.drawerlayout.widget.DrawerLayout
import androidx.recyclerview.widget.RecyclerView
import com.talvevex.filmroll.utils.Films
import com.talvevex.filmroll.utils.Frames
import com.talvevex.filmroll.utils.LookupFilter
import com.talvevex.filmroll.utils.UserDefaultUtils
import com.talvevex.filmroll.wxapi.WXEntryActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowAlertDialog

/** Choosing a film and a paper frame from the drawer, their lock rules and detail pages. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class FilmFrameTest {

    /**
     * Set in setUp before each test and read by every helper.
     */
    private lateinit var camera: CameraActivity
    private val drawer get() = camera.findViewById<DrawerLayout>(R.id.drawer_container)
    private val list get() = camera.findViewById<RecyclerView>(R.id.filmroll_list)
    private val scale get() = camera.findViewById<ImageView>(R.id.scale_button)

    @Before
    fun setUp() {
        TestSupport.freshSettings()
        // Granted before the camera is built, so its set-up finds both permissions already held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        camera = TestSupport.cameraAgain().get()
    }

    @Test
    fun chooseAFilm() {
        // Three shots is film 1's threshold (the pair 1 to 3 in filmLockRules), while film 2 needs
        // 9. So row 1 shows the apply label and row 2 the unlock label.
        repeat(3) { UserDefaultUtils.updateShootTimes() }
        // Kept so the test can prove that applying a film installs a new filter.
        val preview = camera.camera!!.filter
        openDrawer()
        assertTrue(list.adapter is FilmStoreAdapter)
        assertEquals("解锁", applyText(row(2)))
        assertEquals("应用", applyText(row(1)))

        row(1).findViewById<View>(R.id.apply_button).performClick()
        // Advances the drawer's animation so that its closing completes before the check.
        TestSupport.drawFrame(drawer)
        assertFalse(drawer.isDrawerOpen(Gravity.LEFT))
        assertEquals(1, camera.currentFilmNumber)
        // The film button's icon becomes the picture of the chosen film.
        assertEquals(Films().filmrolls[1].pic, icon(camera.findViewById(R.id.film_button)))
        val filter = camera.camera!!.filter
        // A new LookupFilter instance, not the one used before.
        assertTrue(filter is LookupFilter && filter !== preview)
        // Saved: the next start begins with it.
        assertEquals(1, Robolectric.buildActivity(CameraActivity::class.java).setup().get().currentFilmNumber)
    }

    @Test
    fun chooseAFrame() {
        // Frames are locked without PRO, as framesNeedPro shows.
        TestSupport.buyPro()
        openDrawer()
        camera.findViewById<View>(R.id.menu_button_frame).performClick()
        assertTrue(list.adapter is FrameStoreAdapter)
        assertEquals("FRAMES", camera.findViewById<TextView>(R.id.menu_title_text).text.toString())
        // The active tab is drawn at full alpha and the other tab at 0.3.
        assertEquals(0.3f to 1f, camera.findViewById<View>(R.id.menu_button_film).alpha to camera.findViewById<View>(R.id.menu_button_frame).alpha)

        // Row 2 is frame 1, Film Black: it locks the ratio to 2:3.
        assertEquals("应用", applyText(row(2)))
        row(2).findViewById<View>(R.id.apply_button).performClick()
        TestSupport.drawFrame(drawer)
        assertFalse(drawer.isDrawerOpen(Gravity.LEFT))
        assertEquals(1, camera.currentFrameNumber)
        // A frame that fixes the ratio sets dimensionRatio to 2/3, written as the float 0.6666667,
        // and the scale button shows the invalid-ratio icon.
        assertEquals(R.drawable.ic_aspect_ratio_invalid to "0.6666667", icon(scale) to ratio())

        // Row 0 takes the frame off and frees the ratio.
        openDrawer()
        // The applied frame's row shows the dot label instead of the apply label.
        assertEquals("· · ·", applyText(row(2)))
        row(0).findViewById<View>(R.id.apply_button).performClick()
        assertEquals(-1, camera.currentFrameNumber)
        // With no frame, the ratio is back to 3:4 (0.75) and the scale button has its normal icon
        // again.
        assertEquals(R.drawable.ic_aspectratio3_4 to "0.75", icon(scale) to ratio())

        camera.findViewById<View>(R.id.menu_button_film).performClick()
        assertTrue(list.adapter is FilmStoreAdapter)
        assertEquals("FILMS", camera.findViewById<TextView>(R.id.menu_title_text).text.toString())
    }

    @Test
    fun filmLockRules() {
        // Film 4 unlocks by following: the dialog's button opens the social page.
        camera.updateFilter(4)
        // Film 4 is not unlocked, so trying it shows an alert and leaves the film unchanged.
        val follow = ShadowAlertDialog.getLatestAlertDialog() as AlertDialog
        assertEquals("关注我们的小红书以解锁。", shadowOf(follow).message.toString())
        follow.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        TestSupport.idle()
        // The button fires an ACTION_VIEW intent to open the page.
        assertEquals(Intent.ACTION_VIEW, shadowOf(camera).nextStartedActivity.action)
        // The second try succeeds, because pressing the follow button unlocked the film.
        camera.updateFilter(4)
        assertEquals(4, camera.currentFilmNumber)

        // Films 11 to 16 need PRO: the PRO page, the film stays.
        for (film in 11..16) {
            // Each PRO film opens the PRO page, WXEntryActivity, and leaves film 4 in use.
            camera.updateFilter(film)
            assertEquals(WXEntryActivity::class.java.name, shadowOf(camera).nextStartedActivity.component!!.className)
            assertEquals(4, camera.currentFilmNumber)
        }

        // Shot counts: the hint names the threshold, and the film opens exactly there.
        for ((film, shots) in listOf(1 to 3, 2 to 9, 3 to 36, 5 to 108, 6 to 360, 7 to 720, 8 to 1080, 9 to 1440, 10 to 1800)) {
            // Raises the count to one below the threshold. The pairs are in rising order, so the
            // count never has to go down. Film 2, for example, is tried at 8 shots, and the hint
            // names 9 and 8.
            while (UserDefaultUtils.shootTimes < shots - 1) UserDefaultUtils.updateShootTimes()
            val current = camera.currentFilmNumber
            camera.updateFilter(film)
            val hint = ShadowAlertDialog.getLatestAlertDialog() as AlertDialog
            assertEquals("拍摄${shots}张胶片以解锁，已拍摄${shots - 1}张", shadowOf(hint).message.toString())
            // A locked film is never applied, so the film in use stays the same.
            assertEquals(current, camera.currentFilmNumber)
            if (film == 1) {
                // The hint's button leads to PRO.
                hint.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
                TestSupport.idle()
                assertEquals(WXEntryActivity::class.java.name, shadowOf(camera).nextStartedActivity.component!!.className)
            }
            // One more shot reaches the threshold (9 for film 2), and the same call now applies
            // the film.
            UserDefaultUtils.updateShootTimes()
            camera.updateFilter(film)
            assertEquals(film, camera.currentFilmNumber)
        }
        // PRO opens the PRO films.
        TestSupport.buyPro()
        // With PRO, film 16 opens, and the stored number changes as well as the screen's.
        camera.updateFilter(16)
        assertEquals(16, UserDefaultUtils.currentFilmNumber)
    }

    @Test
    fun framesNeedPro() {
        openDrawer()
        camera.findViewById<View>(R.id.menu_button_frame).performClick()
        // Row 0 is the no-frame row, so rows 1 to frames.size hold the frames. Each one shows PRO
        // before purchase.
        for (position in 1..Frames().frames.size) assertEquals("PRO", applyText(row(position)))
        // Row 3 is frame 2.
        row(3).findViewById<View>(R.id.apply_button).performClick()
        assertEquals(WXEntryActivity::class.java.name, shadowOf(camera).nextStartedActivity.component!!.className)
        assertEquals(-1, camera.currentFrameNumber)
        // A refused frame leaves both the ratio and its icon unchanged.
        assertEquals(R.drawable.ic_aspectratio3_4 to "0.75", icon(scale) to ratio())
    }

    @Test
    fun detailPagesOpenFromTheRows() {
        openDrawer()
        // Film rows have no offset, so row 2 passes index 2.
        row(2).findViewById<View>(R.id.film_button).performClick()
        val filmIntent = shadowOf(camera).nextStartedActivity
        assertEquals(2, filmIntent.extras!!.getInt("index"))
        val film = Robolectric.buildActivity(FilmDescActivity::class.java, filmIntent).setup().get()
        assertEquals(Films().filmrolls[2].realName, film.findViewById<TextView>(R.id.item_name_text).text.toString())
        assertEquals(Films().filmrolls[2].pic, icon(film.findViewById(R.id.item_icon)))
        val previews = listOf(R.id.preview_image_1, R.id.preview_image_2, R.id.preview_image_3, R.id.preview_image_4)
        // Only as many preview slots are visible as the film has preview photos.
        assertEquals(Films().previewPhotos[2].size, previews.count { film.findViewById<View>(it).visibility == View.VISIBLE })
        // Film 2 is locked: its apply shows the hint on the camera and closes the page.
        film.findViewById<View>(R.id.applyButtonBg).performClick()
        // The detail page finishes and hands the choice back to the camera, which also closes its
        // drawer.
        assertTrue(film.isFinishing)
        TestSupport.drawFrame(drawer)
        assertFalse(drawer.isDrawerOpen(Gravity.LEFT))
        // Fresh settings have no shots recorded, so the hint for film 2 reads 9 needed, 0 taken.
        assertEquals("拍摄9张胶片以解锁，已拍摄0张", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).message.toString())
        // Film 0 is still in use, because the locked film was not applied.
        assertEquals(0, camera.currentFilmNumber)

        openDrawer()
        camera.findViewById<View>(R.id.menu_button_frame).performClick()
        // The no-frame row shifts the frame rows by one, so row 3 passes index 2.
        row(3).findViewById<View>(R.id.frame_button).performClick()
        val frameIntent = shadowOf(camera).nextStartedActivity
        assertEquals(2, frameIntent.extras!!.getInt("index"))
        val frame = Robolectric.buildActivity(FrameDescActivity::class.java, frameIntent).setup().get()
        assertEquals("Square", frame.findViewById<TextView>(R.id.item_name_text).text.toString())
        assertEquals(Frames().frames[2].icon, icon(frame.findViewById(R.id.item_icon)))
        // Without PRO its apply leads to the PRO page.
        frame.findViewById<View>(R.id.applyButtonBg).performClick()
        assertTrue(frame.isFinishing)
        assertEquals(WXEntryActivity::class.java.name, shadowOf(camera).nextStartedActivity.component!!.className)
        // Without PRO the frame is not applied, so no frame is set.
        assertEquals(-1, camera.currentFrameNumber)
    }

    private fun openDrawer() {
        // The film button on the camera screen is the drawer's trigger.
        camera.findViewById<View>(R.id.film_button).performClick()
        TestSupport.drawFrame(drawer)
        assertTrue(drawer.isDrawerOpen(Gravity.LEFT))
    }

    /** The drawer list's row at the position, scrolled into view and laid out. */
    private fun row(position: Int): View {
        // Looked up once, because the getter would search the camera's views on each use.
        val list = list
        // Scrolling alone binds nothing. Measuring and laying out the list with its current size
        // creates the view holder for the position, so the result can be non-null.
        list.scrollToPosition(position)
        list.measure(View.MeasureSpec.makeMeasureSpec(list.width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(list.height, View.MeasureSpec.EXACTLY))
        list.layout(list.left, list.top, list.right, list.bottom)
        // Throws if the position still has no view holder after layout.
        return list.findViewHolderForAdapterPosition(position)!!.itemView
    }

    private fun applyText(row: View) = row.findViewById<TextView>(R.id.apply_text).text.toString()

    /**
     * The ratio string that the camera sets on the preview container's ConstraintLayout params.
     */
    private fun ratio() = (camera.findViewById<View>(R.id.view_scope_container).layoutParams as ConstraintLayout.LayoutParams).dimensionRatio

    /**
     * The resource id that the shown drawable was loaded from.
     */
    private fun icon(view: ImageView) = shadowOf(view.drawable).createdFromResId
}
