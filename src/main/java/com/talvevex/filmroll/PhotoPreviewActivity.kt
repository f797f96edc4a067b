/*
 * Shows one photo full-screen from a list of file names passed in the launching intent. Previous
 * and next buttons step through that list, and a delete button removes the current file after a
 * confirmation. initPhotos fills photoPaths, index and photoPath, and updatePhoto and the delete
 * dialog read them, so onCreate must run initView, initButtons and initPhotos before any click is
 * handled. The back button, the delete confirmation and the back key all close the activity with
 * the same slide-out transition. The activity is registered with AppManager from onResume until
 * onStop.
 */
package com.talvevex.filmroll

import android.animation.ObjectAnimator
import android.app.AlertDialog
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import com.github.chrisbanes.photoview.PhotoView
import com.gyf.immersionbar.ImmersionBar
import com.talvevex.filmroll.utils.AppManager
import com.talvevex.filmroll.utils.FileUtils
import com.talvevex.filmroll.utils.ImageSaver
import java.io.File

class PhotoPreviewActivity : AppCompatActivity() {

    // data
    val photoFolderPath: String = ImageSaver().getGalleryDir() + File.separator + "最后一卷胶片/"
    var photoPaths = ArrayList<String>()
    var photoPath : String? = null
    var photo : PhotoView? = null
    var backButton : ImageView? = null
    var deleteButton : ImageView? = null
    /**
     * Position in photoPaths of the photo on screen; updatePhoto keeps it within 0 to size - 1,
     * while initPhotos takes it from the intent as given.
     */
    var index : Int = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        supportActionBar?.hide()
        // The status bar is hidden both through the UI flag and the window flag before the layout
        // is set.
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_FULLSCREEN
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN)

        setContentView(R.layout.activity_photo_preview)
        ImmersionBar.with(this).statusBarDarkFont(true).init()

        initView()
        initButtons()
        initPhotos()
    }

    override fun onResume() {
        super.onResume()
        AppManager.attach(this)
    }

    override fun onStop() {
        super.onStop()
        AppManager.detach(this)
    }

    fun initView() {
        backButton = findViewById(R.id.back_button)
        deleteButton = findViewById(R.id.delete_button)
    }

    fun initButtons() {
        backButton?.setOnClickListener {
            finish()
            overridePendingTransition(R.anim.still, R.anim.finish_activity_translatey_out)
        }
        deleteButton?.setOnClickListener {
            // Both axes run the same keyframes over 800 ms, so the button shrinks to 60%,
            // overshoots to 120% and settles. The dialog opens at once without waiting for the
            // pulse.
            val scaleXAnim = ObjectAnimator.ofFloat(deleteButton, "scaleX", 1f, 0.6f, 1.2f, 1f)
            scaleXAnim.duration = 800
            scaleXAnim.start()
            val scaleYAnim = ObjectAnimator.ofFloat(deleteButton, "scaleY", 1f, 0.6f, 1.2f, 1f)
            scaleYAnim.duration = 800
            scaleYAnim.start()
            popDeleteAlert()
        }
        findViewById<ImageView>(R.id.next_button).setOnClickListener {
            // There is no wrap-around: updatePhoto ignores an index past either end, so next does
            // nothing on the last photo.
            updatePhoto(index + 1)
        }
        findViewById<ImageView>(R.id.pre_button).setOnClickListener {
            updatePhoto(index - 1)
        }
    }

    fun initPhotos() {
        // Both the extras bundle and the "photos" list are required, and a missing one throws
        // here. getInt gives 0 when "index" is absent. Example: photos ["a.jpg", "b.jpg"] with
        // index 1 shows photoFolderPath + "b.jpg".
        photoPaths = intent.extras!!.getStringArrayList("photos")!!
        index = intent.extras!!.getInt("index")
        photoPath = photoFolderPath + photoPaths[index]
        photo = findViewById(R.id.photo)

        val options = BitmapFactory.Options()
        // With inScaled false, the bitmap keeps the file's pixel size instead of being scaled for
        // screen density.
        options.inScaled = false
        // decodeFile returns null when the file cannot be decoded, and the view is then given a
        // null bitmap.
        val bitmap: Bitmap? = BitmapFactory.decodeFile(photoPath,options)
        photo?.setImageBitmap(bitmap)
    }

    fun updatePhoto(idx: Int) {
        // Example with 3 photos: from index 2, next asks for 3 and is ignored; from index 0,
        // previous asks for -1 and is ignored.
        if (idx < photoPaths.size && idx >= 0) {
            index = idx
            photoPath = photoFolderPath + photoPaths[index]
            val options = BitmapFactory.Options()
            options.inScaled = false
            val bitmap: Bitmap? = BitmapFactory.decodeFile(photoPath,options)
            photo?.setImageBitmap(bitmap)
        }
    }


    fun popDeleteAlert() {
        val alert : AlertDialog.Builder = AlertDialog.Builder(this)
        alert.setTitle("确认要删除该照片吗？")
        alert.setPositiveButton("确认") { dialog, which ->
            val file = File(photoPath)
            FileUtils.deleteDirectoryFiles(file)
            finish()
            overridePendingTransition(R.anim.still, R.anim.finish_activity_translatey_out)
        }
        alert.setNegativeButton("取消") { dialog, which -> }
        // show() has to come first because the dialog's buttons exist only once it is shown.
        alert.show().getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(ContextCompat.getColor(this, R.color.color_gray))
    }


    /**
     * Back closes with the same slide-out animation as the back button; every other key gets the
     * default handling.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish()
            overridePendingTransition(R.anim.still, R.anim.finish_activity_translatey_out)
        }
        // Back returns true, so the default back handling does not also run.
        return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event)
    }

}
