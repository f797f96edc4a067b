/*
 * Lists a "no frame" row followed by one row per entry of Frames().frames, each with name,
 * description and icon, plus an apply button whose look reflects the frame chosen in
 * CameraActivity. No selection is kept here: each bind reads the chosen frame from whatever
 * CameraActivity AppManager.currentActivity() returns, and the pro flag from UserDefaultUtils, so
 * rows only change when they are rebound. Taps act on that activity. Row 0 resets the frame to -1
 * and calls unlockAspectRatio. Other rows either call updateFrame or open FrameDescActivity with
 * the frame's index.
 */
package com.talvevex.filmroll

import android.app.ActivityOptions
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.minminaya.widget.GeneralRoundFrameLayout
import com.talvevex.filmroll.utils.AppManager
import com.talvevex.filmroll.utils.Frames
import com.talvevex.filmroll.utils.UserDefaultUtils

/**
 * Row 0 is the "no frame" entry and row n shows frame n - 1.
 */
class FrameStoreAdapter : RecyclerView.Adapter<CustomeViewHolder>() {

    override fun getItemCount(): Int {
        // The extra 1 is the leading "no frame" row. With 5 frames the list has 6 rows, and row 3
        // shows frames[2].
        return Frames().frames.count()+1
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CustomeViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        // attachToRoot is false because RecyclerView adds the cell itself; passing the parent
        // still gives the cell its layout params.
        val cellForRow = layoutInflater.inflate(R.layout.frame_cell, parent, false)
        return CustomeViewHolder(cellForRow)
    }

    override fun onBindViewHolder(holder: CustomeViewHolder, position: Int) {
        // The "no frame" row matches the activity's currentFrameNumber value of -1.
        if(position == 0){
            val frameName = holder.itemView.findViewById<TextView>(R.id.frame_name_text)
            // The texts are cleared because a recycled cell may still hold a frame's name and
            // description.
            frameName.text = ""
            val frameDesc = holder.itemView.findViewById<TextView>(R.id.frame_desc_text)
            frameDesc.text = ""
            val frameImage = holder.itemView.findViewById<ImageView>(R.id.frame_image)
            frameImage.setImageResource(R.drawable.ic_frame_off)
            val view = holder.itemView.findViewById<ConstraintLayout>(R.id.background_view)
            // The background is reset to white before the selection check, since a recycled cell
            // may still carry the shaded color from an earlier bind.
            view.setBackgroundColor(Color.WHITE)
            val activity = AppManager.currentActivity() as? CameraActivity
            // If the current activity is not a CameraActivity, the ?. chain yields null, the
            // comparison is false and the row shows the unselected state.
            if(activity?.currentFrameNumber == -1){
                val btn = holder.itemView.findViewById<ConstraintLayout>(R.id.apply_button)
                val text = btn.findViewById<TextView>(R.id.apply_text)
                // The dotted label marks the applied row. Both branches use the same gray text and
                // border; only the label and background differ.
                text.text = "· · ·"
                val view = holder.itemView.findViewById<ConstraintLayout>(R.id.background_view)
                view.setBackgroundColor(Color.parseColor("#F5F5F5"))
                holder.itemView.findViewById<TextView>(R.id.apply_text).setTextColor(ContextCompat.getColor(holder.itemView.context, R.color.color_gray))
                holder.itemView.findViewById<GeneralRoundFrameLayout>(R.id.apply_button_bg).setBackgroundResource(R.drawable.border_gray)
            }else{
                val btn = holder.itemView.findViewById<ConstraintLayout>(R.id.apply_button)
                val text = btn.findViewById<TextView>(R.id.apply_text)
                text.text = "应用"
                holder.itemView.findViewById<TextView>(R.id.apply_text).setTextColor(ContextCompat.getColor(holder.itemView.context, R.color.color_gray))
                holder.itemView.findViewById<GeneralRoundFrameLayout>(R.id.apply_button_bg).setBackgroundResource(R.drawable.border_gray)
            }
            val applyButton = holder.itemView.findViewById<ConstraintLayout>(R.id.apply_button)
            // The apply button and the row body do the same three steps here: close the drawer,
            // store -1, then let the activity free the aspect ratio.
            applyButton.setOnClickListener{
                val activity = AppManager.currentActivity() as? CameraActivity
                activity?.toggleDrawer()
                activity?.currentFrameNumber = -1
                activity?.unlockAspectRatio()
            }
            val btn = holder.itemView.findViewById<View>(R.id.frame_button)
            btn.setOnClickListener{
                val activity = AppManager.currentActivity() as? CameraActivity
                activity?.toggleDrawer()
                activity?.currentFrameNumber = -1
                activity?.unlockAspectRatio()
            }
        }else{
            val frameName = holder.itemView.findViewById<TextView>(R.id.frame_name_text)
            // The index is shifted by one for the leading row. Frames().desc must be at least as
            // long as frames, or this lookup throws.
            frameName.text = Frames().frames[position - 1].name
            val frameDesc = holder.itemView.findViewById<TextView>(R.id.frame_desc_text)
            frameDesc.text = Frames().desc[position - 1]
            val frameImage = holder.itemView.findViewById<ImageView>(R.id.frame_image)
            frameImage.setImageResource(Frames().frames[position - 1].icon)
            val view = holder.itemView.findViewById<ConstraintLayout>(R.id.background_view)
            view.setBackgroundColor(Color.WHITE)

            // Non-pro users see the PRO label whatever frame is selected. Pro users see the
            // applied or unapplied state.
            if(UserDefaultUtils.proState){
                val activity = AppManager.currentActivity() as? CameraActivity
                // The activity stores a frame index, not a row position, hence position - 1.
                if(activity?.currentFrameNumber == position - 1){
                    val btn = holder.itemView.findViewById<ConstraintLayout>(R.id.apply_button)
                    val text = btn.findViewById<TextView>(R.id.apply_text)
                    text.text = "· · ·"
                    val view = holder.itemView.findViewById<ConstraintLayout>(R.id.background_view)
                    view.setBackgroundColor(Color.parseColor("#F5F5F5"))
                    holder.itemView.findViewById<TextView>(R.id.apply_text).setTextColor(ContextCompat.getColor(holder.itemView.context, R.color.color_gray))
                    holder.itemView.findViewById<GeneralRoundFrameLayout>(R.id.apply_button_bg).setBackgroundResource(R.drawable.border_gray)
                }else{
                    val btn = holder.itemView.findViewById<ConstraintLayout>(R.id.apply_button)
                    val text = btn.findViewById<TextView>(R.id.apply_text)
                    text.text = "应用"
                    holder.itemView.findViewById<TextView>(R.id.apply_text).setTextColor(ContextCompat.getColor(holder.itemView.context, R.color.color_gray))
                    holder.itemView.findViewById<GeneralRoundFrameLayout>(R.id.apply_button_bg).setBackgroundResource(R.drawable.border_gray)
                }
            }else{
                val btn = holder.itemView.findViewById<ConstraintLayout>(R.id.apply_button)
                val text = btn.findViewById<TextView>(R.id.apply_text)
                text.text = "PRO"
                holder.itemView.findViewById<TextView>(R.id.apply_text).setTextColor(Color.WHITE)
                // This branch sets a plain background color. The pro branches set the border
                // drawable again on every bind, which replaces it when a cell is reused.
                holder.itemView.findViewById<GeneralRoundFrameLayout>(R.id.apply_button_bg).setBackgroundColor(Color.BLACK)
            }
            val applyButton = holder.itemView.findViewById<ConstraintLayout>(R.id.apply_button)
            applyButton.setOnClickListener{
                val activity = AppManager.currentActivity() as? CameraActivity
                activity?.toggleDrawer()
                // The frame index passed on is the bound row position minus one, captured when the
                // listener was set.
                activity?.updateFrame(position - 1)
            }
            val btn = holder.itemView.findViewById<View>(R.id.frame_button)
            btn.setOnClickListener{
                // On frame rows, tapping the row body shows the description instead of applying
                // the frame.
                popFrameDesc(position - 1)
            }
        }
    }

    /**
     * Starts FrameDescActivity from the current activity, passing the frame index under "index"
     * and sliding the new screen in while the old one stays still.
     */
    fun popFrameDesc(index : Int){
        val intent = Intent()
        intent.setClass(AppManager.currentActivity(), FrameDescActivity::class.java)
        val bundle = Bundle()
        bundle.putInt("index", index)
        intent.putExtras(bundle)
        ContextCompat.startActivity(
            AppManager.currentActivity(),
            intent,
            ActivityOptions.makeCustomAnimation(
                AppManager.currentActivity(),
                R.anim.start_activity_translatey_in,
                R.anim.still
            ).toBundle()
        )
    }

}
