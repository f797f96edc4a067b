package com.talvevex.filmroll

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import com.gyf.immersionbar.ImmersionBar
import com.minminaya.widget.GeneralRoundFrameLayout
import com.talvevex.filmroll.utils.AppManager
import com.talvevex.filmroll.utils.Films
import com.talvevex.filmroll.wxapi.WXEntryActivity

import io.github.inflationx.viewpump.ViewPumpContextWrapper

/**
 * Detail page of the film named by the "index" extra: cover, name and its sample photos.
 *
 * This page does not attach to AppManager, so CameraActivity stays AppManager's current activity
 * while it is in front and apply can reach it through AppManager.currentActivity().
 * FrameDescActivity shares the page and its buttons.
 */
open class FilmDescActivity : AppCompatActivity() {

    /**
     * Set from the extra in onCreate. initUI reads it, and so do the apply overrides.
     */
    var index: Int = 0

    /**
     * Wrapping the base context lets ViewPump's interceptors act on every view this page inflates.
     */
    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // layoutId() comes before initUI and initButtons, so a subclass layout must contain every
        // id those two look up.
        setContentView(layoutId())
        ImmersionBar.with(this).statusBarDarkFont(true).init()

        // A missing extra gives 0, so the first film is shown.
        index = intent.extras?.getInt("index") ?: 0
        initUI()
        initButtons()
    }

    open fun layoutId(): Int = R.layout.activity_film_desc

    open fun initUI() {
        val films = Films()
        findViewById<ImageView>(R.id.item_icon).setImageResource(films.filmrolls[index].pic)
        findViewById<TextView>(R.id.item_name_text).text = films.filmrolls[index].realName

        // A film has three or four sample photos; the slots without one are hidden.
        val photos = films.previewPhotos[index]
        // Slot i shows photo i. With three photos, the fourth slot is hidden.
        val previews = listOf(R.id.preview_image_1, R.id.preview_image_2, R.id.preview_image_3, R.id.preview_image_4)
        for (i in previews.indices) {
            val preview = findViewById<ImageView>(previews[i])
            if (i < photos.size) {
                preview.setImageResource(photos[i])
                preview.visibility = View.VISIBLE
            } else {
                preview.visibility = View.GONE
            }
        }
    }

    fun initButtons() {
        findViewById<ImageView>(R.id.back).setOnClickListener {
            close()
        }
        findViewById<View>(R.id.pro_button).setOnClickListener {
            popProVC()
        }
        // The same calls as the store row; apply carries its lock or PRO rule.
        findViewById<GeneralRoundFrameLayout>(R.id.applyButtonBg).setOnClickListener {
            // The cast gives null when the front screen is not CameraActivity. Then nothing is
            // applied, but the page still closes.
            val activity = AppManager.currentActivity() as? CameraActivity
            activity?.toggleDrawer()
            activity?.let { apply(it) }
            close()
        }
    }

    // updateFilter shows the unlock hint for a locked film.
    open fun apply(camera: CameraActivity) {
        camera.updateFilter(index)
    }

    fun close() {
        finish()
        // Set after finish: this page slides down and out while the screen below it stays still.
        overridePendingTransition(R.anim.still, R.anim.finish_activity_translatey_out)
    }

    fun popProVC() {
        val intent = Intent()
        intent.setClass(this, WXEntryActivity::class.java)
        startActivity(intent)
        overridePendingTransition(R.anim.start_activity_translatey_in, R.anim.still)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Back goes through close so it plays the same exit animation as the back button.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            close()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }
}
