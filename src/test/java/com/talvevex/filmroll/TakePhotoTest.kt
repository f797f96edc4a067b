package com.talvevex.filmroll

import android.Manifest
import android.graphics.Bitmap
import android.graphics.Color
import android.widget.ImageView
import com.talvevex.filmroll.utils.ImageSaver
import com.talvevex.filmroll.utils.UserDefaultUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class TakePhotoTest {

    @Before
    fun setUp() {
        TestSupport.freshSettings()
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
    }

    @Test
    fun shootRendersAndSavesThePhoto() {
        val camera = TestSupport.agreedCamera().get()
        val folder = File(ImageSaver().getGalleryDir(), "最后一卷胶片")
        val before = folder.listFiles()?.size ?: 0

        camera.findViewById<ImageView>(R.id.shoot_photo_button).performClick()
        assertEquals(1, UserDefaultUtils.shootTimes)
        assertFalse(camera.findViewById<ImageView>(R.id.shoot_photo_button).isEnabled)

        // The camera device is absent: the picture callback's path runs from a bitmap on.
        val picture = Bitmap.createBitmap(300, 400, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.rgb(40, 120, 200)) }
        camera.startRenderPhoto(picture)
        TestSupport.idleUntil { camera.lastPhoto != null }

        val saved = folder.listFiles()!!
        assertEquals(before + 1, saved.size)
        assertTrue(saved.all { it.name.matches(Regex("\\d+\\.jpg")) })
        assertTrue(camera.findViewById<ImageView>(R.id.shoot_photo_button).isEnabled)
        assertEquals(300, camera.lastPhoto!!.width)
    }
}
