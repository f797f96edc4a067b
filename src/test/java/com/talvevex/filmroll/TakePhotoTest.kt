/*
 * Tests the camera screen under Robolectric with native graphics, so bitmaps hold real pixels that
 * can be read back. With no camera device, pictures enter as a bitmap through startRenderPhoto or
 * as a JPEG through the CameraView's engine callback; each test then waits for lastPhoto before
 * checking the gallery folder, sizes and pixel colours. Other tests call RenderUtils directly for
 * crop, watermark and frame output, step the shot timer on the main looper's clock, count shots
 * past the unlock thresholds, and check the controls against the stored settings. The helpers at
 * the end build bitmaps whose pixels show where a crop was cut and which way a picture faces.
 */
package com.talvevex.filmroll

import android.Manifest
import android.app.AlertDialog
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.ColorDrawable
import android.os.Looper
import android.os.SystemClock
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.drawerlayout.widget.DrawerLayout
import com.otaliastudios.cameraview.CameraView
import com.otaliastudios.cameraview.PictureResult
import com.otaliastudios.cameraview.controls.Audio
import com.otaliastudios.cameraview.controls.Engine
import com.otaliastudios.cameraview.controls.Facing
import com.otaliastudios.cameraview.controls.Flash
import com.otaliastudios.cameraview.controls.Grid
import com.otaliastudios.cameraview.controls.Mode
import com.otaliastudios.cameraview.controls.PictureFormat
import com.otaliastudios.cameraview.controls.Preview
import com.otaliastudios.cameraview.engine.CameraEngine
import com.otaliastudios.cameraview.size.Size
import com.talvevex.filmroll.utils.Films
import com.talvevex.filmroll.utils.ImageSaver
import com.talvevex.filmroll.utils.LookupFilter
import com.talvevex.filmroll.utils.RenderUtils
import com.talvevex.filmroll.utils.UserDefaultUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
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
import org.robolectric.shadows.ShadowToast
import java.io.ByteArrayOutputStream
import java.io.File
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class TakePhotoTest {

    @Before
    fun setUp() {
        TestSupport.freshSettings()
        // Granted before each test so the camera starts without a permission request; the
        // permission test denies CAMERA again itself.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
    }

    @Test
    fun shootRendersAndSavesThePhoto() {
        val camera = TestSupport.agreedCamera().get()
        // Photos are saved to this folder under the gallery directory; counting its files before
        // and after shows one save.
        val folder = File(ImageSaver().getGalleryDir(), "最后一卷胶片")
        // listFiles() returns null while the folder does not exist, which counts as zero.
        val before = folder.listFiles()?.size ?: 0

        camera.findViewById<ImageView>(R.id.shoot_photo_button).performClick()
        // The click records the shot at once and disables the button until rendering ends.
        assertEquals(1, UserDefaultUtils.shootTimes)
        assertFalse(camera.findViewById<ImageView>(R.id.shoot_photo_button).isEnabled)

        // The camera device is absent: the picture callback's path runs from a bitmap on.
        val picture = Bitmap.createBitmap(300, 400, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.rgb(40, 120, 200)) }
        // The path the picture callback takes from a decoded bitmap on.
        camera.startRenderPhoto(picture)
        // lastPhoto is set at the end of rendering, so waiting on it waits for the save as well.
        TestSupport.idleUntil { camera.lastPhoto != null }

        val saved = folder.listFiles()!!
        assertEquals(before + 1, saved.size)
        // Saved files are named with digits only plus .jpg.
        assertTrue(saved.all { it.name.matches(Regex("\\d+\\.jpg")) })
        assertTrue(camera.findViewById<ImageView>(R.id.shoot_photo_button).isEnabled)
        // 300 by 400 is already 3:4, the default ratio, so the width is kept.
        assertEquals(300, camera.lastPhoto!!.width)
        // The album button shows the very bitmap held in lastPhoto, not a copy.
        assertSame(camera.lastPhoto, (camera.findViewById<ImageView>(R.id.album_button).drawable as BitmapDrawable).bitmap)
    }

    @Test
    fun cropKeepsTheCentreAtEachRatioInBothOrientations() {
        val render = RenderUtils()
        val portrait = gradient(300, 400)
        val landscape = gradient(400, 300)
        // The ratios narrower than 3:4 keep the long side and trim the short one.
        for ((ratio, side) in mapOf(0.6666667f to 266, 0.6f to 240, 0.5625f to 225, 0.42553192f to 170)) {
            val p = render.cropBitmap(portrait, ratio)
            assertEquals(listOf(side, 400), listOf(p.width, p.height))
            // The first pixel of the crop is the source pixel at the centring offset, e.g. (300 −
            // 266) / 2 = 17.
            assertEquals(portrait.getPixel((300 - side) / 2, 0), p.getPixel(0, 0))
            val l = render.cropBitmap(landscape, ratio)
            assertEquals(listOf(400, side), listOf(l.width, l.height))
            assertEquals(landscape.getPixel(0, (300 - side) / 2), l.getPixel(0, 0))
        }
        // 1:1 trims the long side; 3:4 is the picture as it is.
        val square = render.cropBitmap(portrait, 1f)
        assertEquals(listOf(300, 300), listOf(square.width, square.height))
        assertEquals(portrait.getPixel(0, 50), square.getPixel(0, 0))
        val squareL = render.cropBitmap(landscape, 1f)
        assertEquals(listOf(300, 300), listOf(squareL.width, squareL.height))
        assertEquals(landscape.getPixel(50, 0), squareL.getPixel(0, 0))
        // At 0.75 the same object comes back, with no copy made.
        assertSame(portrait, render.cropBitmap(portrait, 0.75f))
        assertSame(landscape, render.cropBitmap(landscape, 0.75f))
    }

    @Test
    fun timerCyclesOffThreeTenAndCountsDown() {
        val camera = TestSupport.agreedCamera().get()
        val timer = camera.findViewById<ImageView>(R.id.timer_button)
        val shoot = camera.findViewById<ImageView>(R.id.shoot_photo_button)
        val text = camera.timerText!!

        // Each click moves the timer on: off, 3, 10, then off.
        timer.performClick()
        assertEquals(R.drawable.ic_timer3, icon(timer))
        timer.performClick()
        assertEquals(R.drawable.ic_timer10, icon(timer))
        shoot.performClick()
        // The countdown shows its full length as soon as the shot is pressed.
        assertEquals("10" to View.VISIBLE, text.text.toString() to text.visibility)
        assertFalse(shoot.isEnabled)
        // Off cancels the running countdown and gives the button back.
        timer.performClick()
        assertEquals(R.drawable.ic_timer, icon(timer))
        assertEquals(View.GONE, text.visibility)
        assertTrue(shoot.isEnabled)

        timer.performClick()
        // The time of the press, so at() can advance the looper to fixed offsets from it.
        val shot = SystemClock.uptimeMillis()
        shoot.performClick()
        assertEquals("3", text.text.toString())
        // Idles for the gap between now and shot + millis: at(2900) moves about 2.9 s, then
        // at(3000) moves only 100 ms more.
        fun at(millis: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(shot + millis - SystemClock.uptimeMillis()))
        at(2900)
        // At 2.9 s into the 3 s countdown the last second is shown.
        assertEquals("1" to View.VISIBLE, text.text.toString() to text.visibility)
        at(3000)
        assertEquals(View.GONE, text.visibility)
        // The countdown has ended and the picture was taken, bringing the count to 2.
        assertEquals(2, UserDefaultUtils.shootTimes)
    }

    @Test
    fun unlockAlertsComeExactlyWhereAFilmUnlocks() {
        val camera = TestSupport.agreedCamera().get()
        val alerts = mutableListOf<Int>()
        // Films 1 to 16 still locked at zero shots; the list shrinks as the shots unlock them.
        var locked = (1..16).filter { !UserDefaultUtils.checkFilmUnlockStatus(it) }
        // One shot per step; an alert is seen when the latest alert object is no longer the one
        // from before the step.
        for (count in 1..1800) {
            UserDefaultUtils.updateShootTimes()
            val before = ShadowAlertDialog.getLatestAlertDialog()
            camera.checkNewUnlock()
            val alert = ShadowAlertDialog.getLatestAlertDialog()
            val unlocked = locked.filter { UserDefaultUtils.checkFilmUnlockStatus(it) }
            // Films unlocked at this step are dropped, so each unlock is seen exactly once.
            locked = locked - unlocked
            if (alert !== before) {
                alerts += count
                // The alert names the film that has just unlocked.
                val name = shadowOf(alert).message.toString().substringBefore(" ")
                // single() also requires exactly one film to unlock at each alert.
                assertTrue(name, Films().filmrolls[unlocked.single()].realName.contains(name))
            } else {
                assertTrue("$count unlocks $unlocked without an alert", unlocked.isEmpty())
            }
        }
        // The shot counts at which alerts came, one per film unlock.
        assertEquals(listOf(3, 9, 36, 108, 360, 720, 1080, 1440, 1800), alerts)

        // With PRO every film is open already: no alert.
        TestSupport.buyPro()
        val before = ShadowAlertDialog.getLatestAlertDialog()
        camera.checkNewUnlock()
        // The same alert object means checkNewUnlock showed nothing.
        assertSame(before, ShadowAlertDialog.getLatestAlertDialog())
    }

    @Test
    fun watermarkFollowsTheStateInTheCorner() {
        TestSupport.agreedCamera()
        // Stores the state, then renders a plain grey photo, so any change comes from the
        // watermark alone.
        fun render(state: Int, width: Int, height: Int): Bitmap {
            UserDefaultUtils.watermarkState = state
            return RenderUtils().renderPhoto(plain(width, height, Color.rgb(90, 90, 90)), 0)
        }
        // A portrait photo is marked upright near its lower left corner, in every state but 0.
        val unmarked = render(0, 300, 400)
        for (state in 1..4) {
            val marked = changed(unmarked, render(state, 300, 400))
            // In a 300 by 400 photo every changed pixel lies in the lower left: x < 60 and y >
            // 200.
            assertTrue("state $state", marked.isNotEmpty() && marked.all { (x, y) -> x < 60 && y > 200 })
        }
        // A landscape photo is marked in its portrait form and turned back: lower right, level.
        val landscape = render(2, 400, 300)
        // Marking keeps the landscape size of 400 by 300.
        assertEquals(listOf(400, 300), listOf(landscape.width, landscape.height))
        val marked = changed(render(0, 400, 300), landscape)
        // Lower right after the turn back: x > 200 and y > 240.
        assertTrue(marked.isNotEmpty() && marked.all { (x, y) -> x > 200 && y > 240 })
        // Without a film (a framed photo's second pass) there is no caption.
        val photo = plain(300, 400, Color.GRAY).copy(Bitmap.Config.ARGB_8888, true)
        // With -1 the same bitmap object comes back.
        assertSame(photo, RenderUtils().drawWatermark(photo, -1))
    }

    @Test
    fun frameRenderTurnsPlacesAndTurnsBack() {
        TestSupport.agreedCamera()
        val render = RenderUtils()
        // Red left and blue right, so a mirrored or turned picture shows up in the colour checks.
        val portrait = halves(300, 400)
        val landscape = halves(400, 300)
        // The canvas is twice the frame texture; a landscape photo is framed upright and turned
        // back, except in the square frame.
        val framed = listOf(
                render.renderPhotoToFrame(portrait, 0, 0, true) to listOf(600, 800),
                render.renderPhotoToFrame(landscape, 0, 1, true) to listOf(900, 600),
                render.renderPhotoToFrame(landscape, 0, 2) to listOf(800, 800),
                render.renderPhotoToFrame(portrait, 0, 3) to listOf(600, 750))
        // Samples at 30% and 70% across and 60% down sit inside the photo window in every frame.
        for ((bitmap, size) in framed) {
            assertEquals(size, listOf(bitmap.width, bitmap.height))
            // The photo sits in the window the right way round: red left, blue right.
            assertTrue(isRed(bitmap.getPixel(bitmap.width * 3 / 10, bitmap.height * 6 / 10)))
            assertTrue(isBlue(bitmap.getPixel(bitmap.width * 7 / 10, bitmap.height * 6 / 10)))
        }
        // Paper White keeps its scratches on the photo: the border stays white.
        assertEquals(Color.WHITE, framed[0].first.getPixel(5, 795))
    }

    @Test
    fun cameraViewTakesCameraBoxAttributesAndTheFilmFilter() {
        val camera = TestSupport.cameraAgain().get()
        val view = camera.camera!!
        // The CameraView is the first child of camera_container.
        assertSame(view, camera.findViewById<FrameLayout>(R.id.camera_container).getChildAt(0))
        // CameraView keeps camera2 only with cameraExperimental on.
        assertEquals(Engine.CAMERA2, view.engine)
        // Each attribute is read from the built view, so a change in the layout's attributes fails
        // here.
        assertEquals(Preview.GL_SURFACE, view.preview)
        assertEquals(Mode.PICTURE, view.mode)
        assertEquals(Audio.OFF, view.audio)
        // The film look is applied as a LookupFilter on the view.
        assertTrue(view.filter is LookupFilter)
    }

    @Test
    fun cameraGrantedAfterTheStartSavesEachPictureOnce() {
        // Consent from an earlier run, the camera not yet allowed: onCreate builds the camera and asks.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CAMERA)
        TestSupport.agreedCamera().pause().stop().destroy()
        // Only create() so far, so the last request recorded is the one from onCreate.
        val controller = Robolectric.buildActivity(CameraActivity::class.java).create()
        val camera = controller.get()
        // The activity's own request, before CameraView asks again when it opens.
        val request = shadowOf(camera).lastRequestedPermission
        assertEquals(Manifest.permission.CAMERA, request.requestedPermissions.single())
        // Then the rest of the lifecycle, up to visible.
        controller.start().resume().visible()
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)
        // The grant is set on the application first, then delivered to the activity with the same
        // request code.
        camera.onRequestPermissionsResult(request.requestCode, arrayOf(Manifest.permission.CAMERA), intArrayOf(PackageManager.PERMISSION_GRANTED))
        val folder = File(ImageSaver().getGalleryDir(), "最后一卷胶片")
        val before = folder.listFiles()?.size ?: 0

        // The camera device is absent: its JPEG reaches the view's listeners as the engine hands it on.
        val jpeg = ByteArrayOutputStream().also { plain(300, 400, Color.GRAY).compress(Bitmap.CompressFormat.JPEG, 90, it) }
        // PictureResult.Stub has no public constructor, so it is built by reflection.
        val stub = PictureResult.Stub::class.java.getDeclaredConstructor().apply { isAccessible = true }.newInstance()
        stub.data = jpeg.toByteArray()
        stub.size = Size(300, 400)
        stub.format = PictureFormat.JPEG
        // The view's private engine callbacks, reached by reflection; dispatchOnPictureTaken
        // delivers the stub to the view's listeners.
        val callbacks = CameraView::class.java.getDeclaredField("mCameraCallbacks").apply { isAccessible = true }.get(camera.camera)
        (callbacks as CameraEngine.Callback).dispatchOnPictureTaken(stub)
        TestSupport.idleUntil { camera.lastPhoto != null }
        // After the first save, time passes and the looper runs again, so a second save would land
        // before the count; only one file must appear.
        Thread.sleep(1000)
        TestSupport.idle()
        assertEquals(before + 1, folder.listFiles()!!.size)
    }

    @Test
    fun volumeKeysShootAndBackClosesTheDrawerThenExits() {
        val camera = TestSupport.agreedCamera().get()
        val drawer = camera.findViewById<DrawerLayout>(R.id.drawer_container)
        // Down and up, then a drawn frame so the drawer's open or closed state updates.
        fun press(key: Int) {
            camera.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, key))
            camera.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, key))
            TestSupport.drawFrame(drawer)
        }
        // Volume down shoots while the drawer is closed.
        press(KeyEvent.KEYCODE_VOLUME_DOWN)
        assertEquals(1, UserDefaultUtils.shootTimes)

        camera.findViewById<ImageView>(R.id.film_button).performClick()
        TestSupport.drawFrame(drawer)
        assertTrue(drawer.isDrawerOpen(Gravity.LEFT))
        // With the drawer open, volume up does not shoot.
        press(KeyEvent.KEYCODE_VOLUME_UP)
        assertEquals(1, UserDefaultUtils.shootTimes)

        // The first back closes the drawer without a toast; the second shows the press-again
        // toast; the third finishes.
        press(KeyEvent.KEYCODE_BACK)
        assertFalse(drawer.isDrawerOpen(Gravity.LEFT))
        assertEquals(null, ShadowToast.getTextOfLatestToast())
        press(KeyEvent.KEYCODE_BACK)
        assertEquals("再按一次退出", ShadowToast.getTextOfLatestToast())
        assertFalse(camera.isFinishing)
        press(KeyEvent.KEYCODE_BACK)
        assertTrue(camera.isFinishing)
    }

    @Test
    fun aspectRatioCyclesAndAFrameLocksIt() {
        val camera = TestSupport.cameraAgain().get()
        val scale = camera.findViewById<ImageView>(R.id.scale_button)
        val scope = camera.findViewById<View>(R.id.view_scope_container)
        // The scope view's constraint ratio string, e.g. "0.75" for 3:4.
        fun ratio() = (scope.layoutParams as ConstraintLayout.LayoutParams).dimensionRatio
        // From the default 3:4 the cycle runs 2:3, 3:5, 9:16, 1:2.35, 1:1 and back to 3:4; 1 /
        // 2.35 = 0.42553192.
        val cycle = listOf(R.drawable.ic_aspectratio2_3 to "0.6666667", R.drawable.ic_aspectratio3_5 to "0.6",
                R.drawable.ic_aspectratio9_16 to "0.5625", R.drawable.ic_aspectratio1_235 to "0.42553192",
                R.drawable.ic_aspectratio1_1 to "1.0", R.drawable.ic_aspectratio3_4 to "0.75")
        for ((icon, value) in cycle) {
            scale.performClick()
            assertEquals(icon to value, icon(scale) to ratio())
            // The crop is checked at 1:1 only: 300 by 400 becomes 300 by 300.
            if (value == "1.0") {
                // The picture is cropped to the chosen ratio.
                camera.startRenderPhoto(halves(300, 400))
                TestSupport.idleUntil { camera.lastPhoto != null }
                assertEquals(listOf(300, 300), listOf(camera.lastPhoto!!.width, camera.lastPhoto!!.height))
            }
        }

        // A chosen frame (PRO) takes its own ratio; the picture comes out in the frame.
        TestSupport.buyPro()
        // Frame 1 forces 2:3 and shows the locked icon.
        camera.updateFrame(1)
        assertEquals(R.drawable.ic_aspect_ratio_invalid to "0.6666667", icon(scale) to ratio())
        // lastPhoto is already set, so the wait below watches for a new object instead.
        val unframed = camera.lastPhoto
        camera.startRenderPhoto(halves(300, 400))
        TestSupport.idleUntil { camera.lastPhoto !== unframed }
        // The framed output is 600 by 900.
        assertEquals(listOf(600, 900), listOf(camera.lastPhoto!!.width, camera.lastPhoto!!.height))

        // The scale button then offers to drop the frame.
        scale.performClick()
        val alert = ShadowAlertDialog.getLatestAlertDialog() as AlertDialog
        assertEquals("纵横比已锁定", shadowOf(alert).title)
        alert.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        TestSupport.idle()
        // Confirming drops the frame (-1) and goes back to 3:4.
        assertEquals(-1, camera.currentFrameNumber)
        assertEquals(R.drawable.ic_aspectratio3_4 to "0.75", icon(scale) to ratio())
    }

    @Test
    fun flashSwitchAndTheFrontCameraMirror() {
        val camera = TestSupport.cameraAgain().get()
        val view = camera.camera!!
        val flash = camera.findViewById<ImageView>(R.id.flash_button)
        // ON shows the blue tint.
        flash.performClick()
        assertEquals(Flash.ON, view.flash)
        assertEquals(tint("#03C7FE"), flash.colorFilter)
        flash.performClick()
        assertEquals(Flash.OFF, view.flash)
        // A third click before switching; whatever it set, the switch must leave the flash OFF.
        flash.performClick()

        // Switching the camera turns the flash off.
        camera.findViewById<ImageView>(R.id.switch_camera_button).performClick()
        assertEquals(Facing.FRONT, view.facing)
        assertEquals(Flash.OFF, view.flash)
        // The OFF tint is black in the light theme.
        assertEquals(tint("#000000"), flash.colorFilter)

        // A front picture is mirrored: red left becomes red right.
        camera.startRenderPhoto(halves(300, 400))
        TestSupport.idleUntil { camera.lastPhoto != null }
        // The front picture is mirrored: x = 75, in the left half, is now blue and x = 225 is red.
        assertTrue(isBlue(camera.lastPhoto!!.getPixel(75, 100)))
        assertTrue(isRed(camera.lastPhoto!!.getPixel(225, 100)))
    }

    @Test
    fun gridAndDarkThemeFromSettingsOnResume() {
        val controller = TestSupport.cameraAgain()
        val camera = controller.get()
        val view = camera.camera!!
        val shoot = camera.findViewById<ImageView>(R.id.shoot_photo_button)
        val flash = camera.findViewById<ImageView>(R.id.flash_button)
        val drawer = camera.findViewById<DrawerLayout>(R.id.drawer_container)
        // Defaults after a reset: no grid and the light shoot icon.
        assertEquals(Grid.OFF, view.grid)
        assertEquals(R.drawable.ic_shoot_light, icon(shoot))

        // What the settings screen saves, applied on return.
        UserDefaultUtils.gridState = true
        UserDefaultUtils.darkThemeState = true
        // pause and resume stand for coming back from settings; resume reads the stored values
        // again.
        controller.pause().resume()
        assertEquals(Grid.DRAW_3X3, view.grid)
        assertEquals(R.drawable.ic_shoot, icon(shoot))
        // In the dark theme the flash icon is tinted white.
        assertEquals(tint("#FFFFFF"), flash.colorFilter)
        assertEquals(Color.parseColor("#030303"), (drawer.background as ColorDrawable).color)

        UserDefaultUtils.gridState = false
        UserDefaultUtils.darkThemeState = false
        controller.pause().resume()
        assertEquals(Grid.OFF, view.grid)
        assertEquals(R.drawable.ic_shoot_light, icon(shoot))
        assertEquals(Color.WHITE, (drawer.background as ColorDrawable).color)
    }

    /**
     * The resource id the drawable was created from, so icons compare by resource.
     */
    private fun icon(view: ImageView) = shadowOf(view.drawable).createdFromResId

    /**
     * Built with SRC_ATOP, so only a filter with the same colour and mode matches.
     */
    private fun tint(color: String) = PorterDuffColorFilter(Color.parseColor(color), PorterDuff.Mode.SRC_ATOP)

    private fun plain(width: Int, height: Int, color: Int) =
            Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).apply { eraseColor(color) }

    /** Every pixel a different colour, so a crop's first pixel tells where it was cut. */
    private fun gradient(width: Int, height: Int) = Bitmap.createBitmap(
            IntArray(width * height) { i -> Color.rgb(i % width % 256, i / width % 256, (i % width / 256) * 2 + i / width / 256) },
            width, height, Bitmap.Config.ARGB_8888)

    /** Left half red, right half blue. */
    private fun halves(width: Int, height: Int) = Bitmap.createBitmap(
            IntArray(width * height) { i -> if (i % width < width / 2) Color.rgb(200, 40, 40) else Color.rgb(40, 40, 200) },
            width, height, Bitmap.Config.ARGB_8888)

    /**
     * The 60 margin keeps pixels tinted by the film look or blended at edges clearly on one side.
     */
    private fun isRed(pixel: Int) = Color.red(pixel) > Color.blue(pixel) + 60

    private fun isBlue(pixel: Int) = Color.blue(pixel) > Color.red(pixel) + 60

    /**
     * The (x, y) where the two bitmaps differ, scanned over a's size, so b must be at least as
     * large.
     */
    private fun changed(a: Bitmap, b: Bitmap): List<Pair<Int, Int>> =
            (0 until a.height).flatMap { y -> (0 until a.width).filter { x -> a.getPixel(x, y) != b.getPixel(x, y) }.map { x -> x to y } }
}
