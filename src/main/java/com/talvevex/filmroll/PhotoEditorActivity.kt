/*
 * Shows a photo passed in by URI, lets the user try film looks and frames on it, and saves the
 * result. onCreate sets up the shared film/frame list and the buttons, then loads the image into
 * originPhoto. renderPhoto builds renderedPhoto from originPhoto: it caches each film look in
 * filmColorPhotos, then adds a frame or a watermark on top. savePhoto writes renderedPhoto after a
 * pro check and the storage permission. menuStatus picks which adapter the RecyclerView shows, and
 * currentFilmNumber and currentFrameNumber hold the last choice, with -1 meaning none.
 */
package com.talvevex.filmroll

import android.Manifest
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.view.KeyEvent
import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.github.chrisbanes.photoview.PhotoView
import com.gyf.immersionbar.ImmersionBar
import com.livinglifetechway.quickpermissions_kotlin.runWithPermissions
import com.talvevex.filmroll.utils.AppManager
import com.talvevex.filmroll.utils.ImageSaver
import com.talvevex.filmroll.utils.RenderUtils
import com.talvevex.filmroll.utils.UserDefaultUtils
import com.talvevex.filmroll.wxapi.WXEntryActivity

import io.github.inflationx.viewpump.ViewPumpContextWrapper

class PhotoEditorActivity : AppCompatActivity() {

    var photo : PhotoView? = null
    var photoPath : String? = null
    var originPhoto : Bitmap? = null
    var renderedPhoto : Bitmap? = null
    /**
     * There is one slot per film index, filled lazily by renderPhoto; a film number of 17 or more
     * would throw.
     */
    var filmColorPhotos : Array<Bitmap?> = arrayOfNulls(17)
    val filmAdapter = PhotoRenderAdapter()
    var frameAdapter = FrameRenderAdapter()
    /**
     * This is set by renderPhoto; a negative value means no film is applied.
     */
    var currentFilmNumber : Int = -1
    var currentFrameNumber : Int = -1

    /**
     * Wrapping the base context with ViewPump routes this activity's view inflation through
     * ViewPump.
     */
    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase))
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_photo_editor)
        ImmersionBar.with(this).statusBarDarkFont(true).init()

        // The adapters and buttons are ready before the photo loads; renderPhoto returns early
        // while originPhoto is still null.
        initAdapter()
        initButtons()
        grabPhoto()

    }

    override fun onResume() {
        super.onResume()
        AppManager.attach(this)
    }

    override fun onStop() {
        super.onStop()
        AppManager.detach(this)
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    /* Photo Adapter Related Func
    **
    **
    **
    **
*/
    var menuStatus : Int = 0

    /**
     * menuStatus 0 shows the film adapter and any other value shows the frame adapter. The
     * inactive menu button is dimmed to 0.3 alpha.
     */
    fun initAdapter(){
        findViewById<RecyclerView>(R.id.film_list).layoutManager = LinearLayoutManager(this,RecyclerView.HORIZONTAL,false)
        if(menuStatus == 0){
            findViewById<RecyclerView>(R.id.film_list).adapter = filmAdapter
            findViewById<ImageButton>(R.id.menu_film).alpha = 1.0F
            findViewById<ImageButton>(R.id.menu_frame).alpha = 0.3F

        }else{
            findViewById<RecyclerView>(R.id.film_list).adapter = frameAdapter
            findViewById<ImageButton>(R.id.menu_film).alpha = 0.3F
            findViewById<ImageButton>(R.id.menu_frame).alpha = 1.0F
        }
    }


    /* UI  Func
    **
    **
    **
    **
    */
    fun initButtons(){
        findViewById<ImageView>(R.id.back_image).setOnClickListener{
            finish()
            // The incoming screen stays still while this one slides out, the same pair the Back
            // key uses.
            overridePendingTransition(R.anim.still, R.anim.finish_activity_translatey_out)
        }
        findViewById<TextView>(R.id.save_button).setOnClickListener{
            savePhoto()
        }

        // Pro users never see the pro button, and its listener is only set for non-pro users.
        if(UserDefaultUtils.proState){
            findViewById<ImageView>(R.id.pro_button).visibility = View.GONE
        }else{
            findViewById<ImageView>(R.id.pro_button).visibility = View.VISIBLE
            findViewById<ImageView>(R.id.pro_button).setOnClickListener{
                popProVC()
            }
        }

        findViewById<ImageButton>(R.id.menu_film).setOnClickListener{
            // Tapping the tab already shown returns early, so the adapter is not set again.
            if (menuStatus == 0 ){
                return@setOnClickListener
            }
            menuStatus = 0
            initAdapter()
        }
        findViewById<ImageButton>(R.id.menu_frame).setOnClickListener{
            if (menuStatus == 1 ){
                return@setOnClickListener
            }
            menuStatus = 1
            initAdapter()
        }
    }

    /* Photo Related Func
    **
    **
    **
    **
    */

    fun grabPhoto(){
        // The "path" extra is required; the !! throws if it is missing.
        val path = intent.getStringExtra("path")!!
        val imageUri = Uri.parse(path)
        photo = findViewById(R.id.photo)

        // The full image is decoded here, on the thread running onCreate.
        originPhoto = MediaStore.Images.Media.getBitmap(contentResolver,imageUri)
        photo?.setImageBitmap(originPhoto)
    }

    /**
     * A negative number skips that step. For example, film 3 with frame -1 uses the cached film-3
     * bitmap, plus a watermark if watermarkState > 0.
     */
    fun renderPhoto(filmNumber: Int, frameNumber: Int){
        if (originPhoto == null){
            return
        }
        currentFilmNumber = filmNumber
        currentFrameNumber = frameNumber
        var currentBitmap = originPhoto!!
        if(filmNumber >= 0){
            // Each film look is computed from originPhoto once and then reused, so switching films
            // always starts from the untouched original.
            if (filmColorPhotos[filmNumber] == null){
                filmColorPhotos[filmNumber] = RenderUtils().renderPhoto(originPhoto!!,filmNumber,false)
                currentBitmap = filmColorPhotos[filmNumber]!!
            }else{
                currentBitmap = filmColorPhotos[filmNumber]!!
            }
        }
        if (frameNumber>=0){
            // Frames are not cached; they are drawn again on every call, on top of the film
            // result.
            currentBitmap = RenderUtils().renderPhotoToFrame(currentBitmap,filmNumber, frameNumber)
        }
        // The watermark is only added when no frame is used. It is drawn on
        // Bitmap.createBitmap(currentBitmap) rather than passing the cached film bitmap itself.
        if(UserDefaultUtils.watermarkState > 0 && frameNumber < 0){
            val markedPhoto = RenderUtils().drawWatermark(Bitmap.createBitmap(currentBitmap),filmNumber)
            photo?.setImageBitmap(markedPhoto)
            renderedPhoto = markedPhoto
        }else{
            photo?.setImageBitmap(currentBitmap)
            // savePhoto writes renderedPhoto, so it is set to exactly what is displayed.
            renderedPhoto = currentBitmap
        }


    }

    fun savePhoto() {
        // Non-pro users are sent to the pro screen instead of saving.
        if(!UserDefaultUtils.proState){
            popProVC()
        }else{
            if(renderedPhoto != null){
                // The name is the current time in milliseconds plus ".jpg", for example
                // 1234567890123.jpg.
                val finalImagePath = System.currentTimeMillis().toString() + ".jpg"
                // The toast and finish wait for the save, which waits for the storage permission;
                // a refusal keeps the editor open.
                saveImage(finalImagePath,renderedPhoto!!) {
                    Toast.makeText(
                        this,
                        "保存成功！",
                        Toast.LENGTH_SHORT
                    ).show()
                    finish()
                }
            }else{
                // renderedPhoto stays null until renderPhoto has run with a loaded photo, so
                // saving before choosing anything only shows this toast.
                Toast.makeText(
                    this,
                    "请选择胶片",
                    Toast.LENGTH_SHORT
                ).show()
            }

        }

    }

    /**
     * The save block, then saved, run only after WRITE_EXTERNAL_STORAGE is granted.
     */
    fun saveImage(fileName: String, image: Bitmap, saved: () -> Unit) = runWithPermissions(
        Manifest.permission.WRITE_EXTERNAL_STORAGE
    ){
        // Runs once the storage permission is granted
        ImageSaver().saveImage(fileName,image)
        // This runs after ImageSaver returns, so the toast and finish come after the write.
        saved()
      }

    /* wxapi related
         **
         **
         **
         **
         */
    fun popProVC(){
        // Opens WXEntryActivity with the same slide-in animation used for other new screens.
        val intent = Intent()
        intent.setClass(this, WXEntryActivity::class.java)
        startActivity(intent)
        overridePendingTransition(R.anim.start_activity_translatey_in, R.anim.still)
    }

    /* Default Func
    **
    **
    **
    **
    */

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        when(keyCode){

            KeyEvent.KEYCODE_BACK ->{
                // Back closes the editor with the same animation as the back_image button.
                finish()
                overridePendingTransition(R.anim.still, R.anim.finish_activity_translatey_out)
            }

        }

        // Only Back is consumed; every other key gets the default handling.
        return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event)

    }

}
