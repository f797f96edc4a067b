/*
 * Tests the photo screens against the real folder that ImageSaver writes to: the gallery grid, the
 * preview with stepping and delete, and the editor with films, frames and saving. setUp empties
 * that folder, so each test counts only its own files. jpeg() writes images whose widths differ,
 * so the width of the shown bitmap tells which file a screen has. pick() plays both the
 * ImagePicker activity and the system chooser, then feeds the picker's result back to the gallery
 * as the system would.
 */
package com.talvevex.filmroll

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.github.dhaval2404.imagepicker.ImagePicker
import com.github.dhaval2404.imagepicker.ImagePickerActivity
import com.talvevex.filmroll.utils.ImageSaver
import com.talvevex.filmroll.wxapi.WXEntryActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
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
import java.io.File

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class GalleryTest {

    /**
     * The same path that ImageSaver.saveImage writes to: the pictures folder plus the app's folder
     * name.
     */
    private val folder = File(ImageSaver().getGalleryDir(), "最后一卷胶片")

    @Before
    fun setUp() {
        TestSupport.freshSettings()
        // Storage is granted, so the gallery can read the folder without asking.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        // The folder is created before listing, because listFiles returns null for a folder that
        // does not exist. Deleting its files gives every test an empty start.
        folder.mkdirs()
        folder.listFiles()?.forEach { it.delete() }
    }

    /** A JPEG of the given width, so the screen showing it can be told apart by its bitmap. */
    private fun jpeg(file: File, width: Int, color: Int = Color.rgb(40, 120, 200)): File {
        // The height is fixed at 400 and only the width varies. JPEG keeps the size, so the width
        // identifies the file after decoding.
        val bitmap = Bitmap.createBitmap(width, 400, Bitmap.Config.ARGB_8888).apply { eraseColor(color) }
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.JPEG, 90, it) }
        return file
    }

    /**
     * Throws for a position the list has not laid out.
     */
    private fun cell(list: RecyclerView, position: Int, id: Int): View =
        list.findViewHolderForAdapterPosition(position)!!.itemView.findViewById(id)

    @Test
    fun browseStepAndDelete() {
        // Numeric names, like the ones the editor saves under.
        jpeg(File(folder, "1000.jpg"), 100)
        jpeg(File(folder, "2000.jpg"), 200)
        val galleryController = Robolectric.buildActivity(PhotoGalleryActivity::class.java).setup()
        val gallery = galleryController.get()
        val grid = gallery.findViewById<RecyclerView>(R.id.photo_list)
        assertEquals(3, (grid.layoutManager as GridLayoutManager).spanCount)
        assertEquals(2, grid.adapter!!.itemCount)

        // A photo saved while the gallery is hidden shows up on its return.
        galleryController.pause().stop()
        jpeg(File(folder, "3000.jpg"), 300)
        galleryController.restart().resume()
        TestSupport.idle()
        assertEquals(3, grid.adapter!!.itemCount)

        // Newest first: cell 1 is 2000.jpg.
        cell(grid, 1, R.id.photo_view).performClick()
        val previewIntent = shadowOf(gallery).nextStartedActivity
        assertEquals(PhotoPreviewActivity::class.java.name, previewIntent.component!!.className)
        // The gallery is stopped, as it is while the preview covers it.
        galleryController.pause().stop()
        val preview = Robolectric.buildActivity(PhotoPreviewActivity::class.java, previewIntent).setup().get()
        // Reads the width of the shown bitmap: 100, 200 or 300 stands for 1000, 2000 or 3000.jpg.
        val shown = { ((preview.findViewById<ImageView>(R.id.photo).drawable) as BitmapDrawable).bitmap.width }
        assertEquals(200, shown())

        // Next and previous stop at the ends.
        val next = preview.findViewById<View>(R.id.next_button)
        val pre = preview.findViewById<View>(R.id.pre_button)
        next.performClick()
        next.performClick()
        // From 2000.jpg at position 1, the first next goes to 1000.jpg at position 2. The second
        // next stays there, at the last photo.
        assertEquals(100, shown())
        pre.performClick()
        pre.performClick()
        pre.performClick()
        // Three steps back from position 2 reach position 0 (3000.jpg) after two. The third step
        // does not move.
        assertEquals(300, shown())

        // Delete asks first, then removes the photo shown and closes.
        preview.findViewById<View>(R.id.delete_button).performClick()
        val alert = ShadowAlertDialog.getLatestAlertDialog() as AlertDialog
        // The file is still there, because deleting waits for the alert's confirmation.
        assertTrue(File(folder, "3000.jpg").exists())
        alert.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        TestSupport.idle()
        assertFalse(File(folder, "3000.jpg").exists())
        assertTrue(preview.isFinishing)

        galleryController.restart().resume()
        TestSupport.idle()
        // The deleted file is gone from the adapter's list, which keeps newest first.
        assertEquals(listOf("2000.jpg", "1000.jpg"), (grid.adapter as PhotoGalleryAdapter).photoFiles)
        assertEquals(2, grid.adapter!!.itemCount)
    }

    /** Plays the system gallery for the picker: it answers ACTION_GET_CONTENT with the file. */
    private fun pick(gallery: PhotoGalleryActivity, file: File): Int {
        // The add button starts the picker for a result, with request code 101.
        gallery.findViewById<View>(R.id.add_button).performClick()
        val started = shadowOf(gallery).nextStartedActivityForResult
        // Cleared so that the picker's launch is not mistaken later for the editor's launch.
        shadowOf(gallery).clearNextStartedActivities()
        assertEquals(101, started.requestCode)
        assertEquals(ImagePickerActivity::class.java.name, started.intent.component!!.className)
        // When the picker is created, it asks the system for content, and the next lines answer
        // that request.
        val picker = Robolectric.buildActivity(ImagePickerActivity::class.java, started.intent).setup().get()
        val getContent = shadowOf(picker).nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, getContent.intent.action)
        assertEquals("image/*", getContent.intent.type)
        // Answers the chooser with a file Uri, as the system gallery would.
        shadowOf(picker).receiveResult(getContent.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
        assertTrue(picker.isFinishing)
        // Clears the gallery's queue again, so that after pick the caller sees only what the
        // gallery starts on the result.
        shadowOf(gallery).clearNextStartedActivities()
        // Hands the picker's result code and intent to the gallery under the same intent.
        shadowOf(gallery).receiveResult(started.intent, shadowOf(picker).resultCode, shadowOf(picker).resultIntent)
        return shadowOf(picker).resultCode
    }

    @Test
    fun importEditAndSave() {
        // PRO is needed for the save to proceed, as editorRules shows.
        TestSupport.buyPro()
        val gallery = Robolectric.buildActivity(PhotoGalleryActivity::class.java).setup().get()
        val cache = RuntimeEnvironment.getApplication().cacheDir

        // A file that is no image: the picker's error message is shown and no editor opens.
        val broken = File(cache, "broken.jpg").apply { writeText("not an image") }
        // The picker cannot decode the text file, so it returns RESULT_ERROR.
        assertEquals(ImagePicker.RESULT_ERROR, pick(gallery, broken))
        assertEquals("图片读取失败", ShadowToast.getTextOfLatestToast())
        // An error result opens no editor.
        assertNull(shadowOf(gallery).nextStartedActivity)

        pick(gallery, jpeg(File(cache, "picked.jpg"), 300))
        val editorIntent = shadowOf(gallery).nextStartedActivity
        assertEquals(PhotoEditorActivity::class.java.name, editorIntent.component!!.className)
        val editor = Robolectric.buildActivity(PhotoEditorActivity::class.java, editorIntent).setup().get()
        TestSupport.idle()
        // The editor loads the picked image, whose width of 300 is its marker.
        assertEquals(300, editor.originPhoto!!.width)
        // With PRO the pro button is hidden.
        assertEquals(View.GONE, editor.findViewById<View>(R.id.pro_button).visibility)

        // A film, then a frame over it.
        val list = editor.findViewById<RecyclerView>(R.id.film_list)
        // Film cells have no offset, so cell 2 selects film 2.
        cell(list, 2, R.id.film_button).performClick()
        assertEquals(2, editor.currentFilmNumber)
        val filmed = editor.renderedPhoto!!
        editor.findViewById<View>(R.id.menu_frame).performClick()
        TestSupport.idle()
        // The frame menu swaps the list's adapter, so the same list now shows frames.
        assertTrue(list.adapter is FrameRenderAdapter)
        cell(list, 1, R.id.frame_button).performClick()
        assertEquals(1, editor.currentFrameNumber)
        // The frame adds a border around the filmed photo, so the rendered result is wider.
        assertTrue(editor.renderedPhoto!!.width > filmed.width)

        editor.findViewById<TextView>(R.id.save_button).performClick()
        TestSupport.idle()
        val saved = folder.listFiles()!!
        assertEquals(1, saved.size)
        // The saved name is digits plus .jpg, with no other text.
        assertTrue(saved[0].name.matches(Regex("\\d+\\.jpg")))
        assertEquals("保存成功！", ShadowToast.getTextOfLatestToast())
        // A successful save also finishes the editor.
        assertTrue(editor.isFinishing)
    }

    @Test
    fun editorRules() {
        // A black photo, so any orange pixels can come only from the watermark.
        val photo = jpeg(File(RuntimeEnvironment.getApplication().cacheDir, "picked.jpg"), 300, Color.BLACK)
        // The editor reads its photo from a path extra that holds a file Uri string.
        val intent = Intent(RuntimeEnvironment.getApplication(), PhotoEditorActivity::class.java)
            .putExtra("path", Uri.fromFile(photo).toString())

        // Without PRO, save opens the PRO page.
        val free = Robolectric.buildActivity(PhotoEditorActivity::class.java, intent).setup().get()
        free.findViewById<TextView>(R.id.save_button).performClick()
        assertEquals(WXEntryActivity::class.java.name, shadowOf(free).nextStartedActivity.component!!.className)
        // The editor stays open behind the PRO page.
        assertFalse(free.isFinishing)

        // With PRO and nothing chosen, a hint.
        TestSupport.buyPro()
        val editor = Robolectric.buildActivity(PhotoEditorActivity::class.java, intent).setup().get()
        TestSupport.idle()
        editor.findViewById<TextView>(R.id.save_button).performClick()
        assertEquals("请选择胶片", ShadowToast.getTextOfLatestToast())
        assertFalse(editor.isFinishing)
        // Nothing is written while no film is chosen.
        assertEquals(0, folder.listFiles()!!.size)

        // The watermark (orange on this black photo, for a film that is not black and white) comes only without a frame;
        // each film is rendered once and kept.
        val orange = { b: Bitmap ->
            val px = IntArray(b.width * b.height).also { b.getPixels(it, 0, b.width, 0, 0, b.width, b.height) }
            px.count { Color.red(it) > Color.green(it) + 60 && Color.red(it) > Color.blue(it) + 60 }
        }
        val list = editor.findViewById<RecyclerView>(R.id.film_list)
        cell(list, 0, R.id.film_button).performClick()
        // The cache entry for film 0: the filmed photo without the watermark.
        val film = editor.filmColorPhotos[0]!!
        // The shown result has the watermark drawn on top, but the cached film stays free of it.
        assertTrue(orange(editor.renderedPhoto!!) > 0)
        assertEquals(0, orange(film))
        editor.findViewById<View>(R.id.menu_frame).performClick()
        TestSupport.idle()
        cell(list, 1, R.id.frame_button).performClick()
        // With a frame chosen, the shown result has no watermark.
        assertEquals(0, orange(editor.renderedPhoto!!))
        // The same Bitmap instance, so the film was not rendered a second time.
        assertSame(film, editor.filmColorPhotos[0])

        // Storage refused at the save: nothing saved, no success message, the editor stays open.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        editor.findViewById<TextView>(R.id.save_button).performClick()
        TestSupport.idle()
        val request = shadowOf(editor).lastRequestedPermission
        // The test supplies the user's refusal, because the system dialog is absent.
        editor.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED))
        TestSupport.idle()
        assertEquals(0, folder.listFiles()!!.size)
        // The toast is still the earlier one, because no success message was shown.
        assertEquals("请选择胶片", ShadowToast.getTextOfLatestToast())
        assertFalse(editor.isFinishing)
    }
}
