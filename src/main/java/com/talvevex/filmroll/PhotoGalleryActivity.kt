/*
 * Shows photos in a three-column grid, lets the user pick a new image from the device gallery, and
 * opens the picked image in PhotoEditorActivity. onCreate finds the views, wires the buttons and
 * then builds the grid adapter. onResume asks the adapter to update its photo files each time the
 * screen comes to the front. The add button starts the picker with request code 101, and
 * onActivityResult matches that code to open the editor. The back button and the back key both
 * finish with the same slide-out animation.
 */
package com.talvevex.filmroll

import android.animation.ObjectAnimator
import android.app.Activity
import android.app.ActivityOptions
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.widget.ImageView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.github.dhaval2404.imagepicker.ImagePicker
import com.gyf.immersionbar.ImmersionBar
import com.talvevex.filmroll.utils.AppManager
import com.talvevex.filmroll.utils.VibrateUtils
import com.umeng.analytics.MobclickAgent
import io.github.inflationx.viewpump.ViewPumpContextWrapper

class PhotoGalleryActivity : AppCompatActivity() {

    var backButton: ImageView? = null
    var addButton: ImageView? = null
    var photoRecyclerView : RecyclerView? = null

    /**
     * Stays null until initGridView runs, which is why onResume checks it before use.
     */
    var adapter : PhotoGalleryAdapter? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_photo_gallery)


        ImmersionBar.with(this).statusBarDarkFont(true).init()

        //initialize
        initView()
        // initButtons and initGridView use the views found by initView, so it must run first;
        // otherwise the null-safe calls skip wiring without any error.
        initButtons()
        initGridView()

    }

    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase))
    }

    override fun onResume() {
        super.onResume()
        AppManager.attach(this)
        if(adapter!=null) {
            // On first launch onCreate has just filled the adapter, so this refresh runs a second
            // time right after it.
            adapter?.updatePhotoFiles()
            adapter?.notifyDataSetChanged()
        }
    }



    override fun onStop() {
        super.onStop()
        // Frees Glide's in-memory image cache once the screen is hidden; AppManager.detach pairs
        // with the attach call in onResume.
        Glide.get(this).clearMemory()
        AppManager.detach(this)
    }

    override fun onDestroy() {
        super.onDestroy()

    }

    /**
    * :::::::::::::::: Init :::::::::::::::
     * ::::::::::::::: View ::::::::::::::::
    */

    fun initView(){

        backButton = findViewById(R.id.back_button)
        addButton = findViewById(R.id.add_button)
        photoRecyclerView = findViewById(R.id.photo_list)

    }

    fun initButtons(){

        backButton?.setOnClickListener {
            finish()
            overridePendingTransition(R.anim.still, R.anim.finish_activity_translatey_out)
        }

        addButton?.setOnClickListener {

            VibrateUtils.superLightHaptic()

            // Both axes share the keyframes 1 → 0.6 → 1.2 → 1.0 over 800 ms, so the button
            // shrinks, overshoots and settles as one bounce; the two animators run side by side.
            val anim0 = ObjectAnimator.ofFloat(addButton,"scaleX",1f,0.6f,1.2f,1.0f)
            anim0.setDuration(800)
            anim0.start()

            val anim1 = ObjectAnimator.ofFloat(addButton,"scaleY",1f,0.6f,1.2f,1.0f)
            anim1.setDuration(800)
            anim1.start()

            // The picker opens right away while the bounce is still playing.
            importPhoto()
            MobclickAgent.onEvent(this, "ImportPhoto")
        }

    }
    fun initGridView(){

        photoRecyclerView?.setLayoutManager(GridLayoutManager(this,3))
        adapter = PhotoGalleryAdapter()
        adapter?.updatePhotoFiles()
        photoRecyclerView?.setAdapter(adapter)

    }


    /**
     * :::::::: Alerts ::::::::::
     */
    fun popComingSoonAlert(){
        val builder: AlertDialog.Builder = AlertDialog.Builder(this)
        builder.setTitle("NEWS!")
        builder.setMessage("照片导入即将上线")
        // The handler is empty, so the button only closes the dialog.
        builder.setPositiveButton("好的") { dialog, which ->
        }
        builder.show()
    }

    /**
    * :::::::::::::::: Photo ::::::::::::::
    */

    fun importPhoto(){

        // Only the gallery is offered, and the result is scaled to fit within 4096×4096; the
        // request code must match the 101 checked in onActivityResult.
        ImagePicker.with(this)
            .galleryOnly()
            .maxResultSize(
                4096,
                4096
            )
            .start(101)

    }

    fun popPhotoEditor(path:String){

        val intent : Intent = Intent()
        intent.setClass(this,PhotoEditorActivity::class.java)
        intent.putExtra("path",path)
        // Launched from the activity AppManager reports as current; the editor slides in while
        // this screen stays still.
        ContextCompat.startActivity(AppManager.currentActivity(),intent, ActivityOptions.makeCustomAnimation(
            AppManager.currentActivity(), R.anim.start_activity_translatey_in, R.anim.still).toBundle())

    }


    /**
     * :::::::::: Result ::::::::::
     */



    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish()
            overridePendingTransition(R.anim.still, R.anim.finish_activity_translatey_out)
        }

        // The back key is consumed after the custom exit, and every other key goes to the default
        // handling.
        return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if(resultCode == Activity.RESULT_OK){

            if(requestCode == 101){

                // The URI is passed on as text; if data or its URI is null, this becomes the
                // string "null".
                val filePath : String = data?.getData().toString()
                ImagePicker.getFile(data)

                popPhotoEditor(filePath)

            }

        }else if(resultCode == ImagePicker.RESULT_ERROR){
            Toast.makeText(this, ImagePicker.getError(data), Toast.LENGTH_SHORT).show()
        }

    }
}
