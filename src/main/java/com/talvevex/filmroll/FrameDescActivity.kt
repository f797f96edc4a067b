package com.talvevex.filmroll

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.talvevex.filmroll.utils.Frames

/**
 * Detail page of the frame named by the "index" extra (0-based frame index): icon and name. The
 * page, its buttons and its stay outside AppManager are FilmDescActivity's.
 */
class FrameDescActivity : FilmDescActivity() {

    /**
     * This layout must hold every id that initButtons looks up, plus the icon, name and four
     * preview slots.
     */
    override fun layoutId(): Int = R.layout.activity_frame_desc

    override fun initUI() {
        // index must be a valid position in Frames().frames. A missing extra gives 0, the first
        // frame.
        val frame = Frames().frames[index]
        findViewById<ImageView>(R.id.item_icon).setImageResource(frame.icon)
        findViewById<TextView>(R.id.item_name_text).text = frame.name

        // Frames have no sample photos, so the preview slots stay hidden.
        findViewById<ImageView>(R.id.preview_image_1).visibility = View.GONE
        findViewById<ImageView>(R.id.preview_image_2).visibility = View.GONE
        findViewById<ImageView>(R.id.preview_image_3).visibility = View.GONE
        findViewById<ImageView>(R.id.preview_image_4).visibility = View.GONE
    }

    // The same call as the store row: updateFrame opens the PRO page without PRO.
    override fun apply(camera: CameraActivity) {
        camera.updateFrame(index)
    }
}
