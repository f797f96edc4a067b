package com.talvevex.filmroll

import android.app.ActivityOptions
import android.content.Context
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
import com.talvevex.filmroll.utils.Films
import com.talvevex.filmroll.utils.UserDefaultUtils

/**
 * Lists one row per entry of Films().filmrolls, so row p shows film p.
 */
class FilmStoreAdapter : RecyclerView.Adapter<CustomeViewHolder>() {

    override fun getItemCount(): Int {
        // A new Films is built on every call, so the count always equals the current length of
        // filmrolls.
        return Films().filmrolls.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CustomeViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        val cellForRow = layoutInflater.inflate(R.layout.film_cell, parent, false)
        return CustomeViewHolder(cellForRow)
    }

    /**
     * Every branch sets text, colours and backgrounds again, because a recycled holder keeps
     * whatever the previous row left in it.
     */
    override fun onBindViewHolder(holder: CustomeViewHolder, position: Int) {
        // filmDesc is read at every filmrolls position, so it needs one entry for each film.
        val films = Films()
        holder.itemView.findViewById<TextView>(R.id.film_name_text).text = films.filmrolls[position].realName
        holder.itemView.findViewById<TextView>(R.id.film_desc_text).text = films.filmDesc[position]
        holder.itemView.findViewById<ImageView>(R.id.film_image).setImageResource(films.filmrolls[position].pic)
        val view = holder.itemView.findViewById<ConstraintLayout>(R.id.background_view)
        // Reset to white first. Only the current-film branch changes it, which keeps recycled rows
        // from keeping a gray background.
        view.setBackgroundColor(Color.WHITE)

        val text = holder.itemView.findViewById<TextView>(R.id.apply_text)
        val textBg = holder.itemView.findViewById<GeneralRoundFrameLayout>(R.id.apply_button_bg)
        // Null when the front screen is not CameraActivity. In that case no unlocked row is marked
        // as current.
        val cameraActivity = AppManager.currentActivity() as? CameraActivity
        if (!UserDefaultUtils.checkFilmUnlockStatus(position)) {
            // A locked film shows the black unlock button; applying it shows its unlock hint.
            text.text = "解锁"
            text.setTextColor(Color.WHITE)
            textBg.setBackgroundColor(Color.BLACK)
        } else if (cameraActivity?.currentFilmNumber == position) {
            // The film the camera is using shows dots on a gray row instead of the apply label.
            text.text = "· · ·"
            view.setBackgroundColor(Color.parseColor("#F5F5F5"))
            text.setTextColor(ContextCompat.getColor(holder.itemView.context, R.color.color_gray))
            textBg.setBackgroundResource(R.drawable.border_gray)
        } else {
            text.text = "应用"
            text.setTextColor(ContextCompat.getColor(holder.itemView.context, R.color.color_gray))
            textBg.setBackgroundResource(R.drawable.border_gray)
        }

        // updateFilter checks the lock itself, so the same call serves locked and unlocked rows.
        holder.itemView.findViewById<ConstraintLayout>(R.id.apply_button).setOnClickListener {
            // The activity is looked up again at tap time instead of reusing cameraActivity,
            // because the front screen can change after binding.
            val activity = AppManager.currentActivity() as? CameraActivity
            activity?.toggleDrawer()
            activity?.updateFilter(position)
        }
        holder.itemView.findViewById<View>(R.id.film_button).setOnClickListener {
            // The film button opens a detail page for the film, not the apply action.
            popFilmDesc(position)
        }
    }

    /**
     * Opens FilmDescActivity with the film index under the "index" key, sliding in from the
     * bottom.
     */
    fun popFilmDesc(index : Int){
        val intent = Intent()
        // currentActivity() throws when no screen is attached, so this must only run while one is
        // in front.
        intent.setClass(AppManager.currentActivity(), FilmDescActivity::class.java)
        val bundle = Bundle()
        bundle.putInt("index", index)
        intent.putExtras(bundle)
        // The new page slides in from the bottom while the current screen stays still, the reverse
        // of FilmDescActivity.close.
        ContextCompat.startActivity(
            AppManager.currentActivity(),
            intent,
            ActivityOptions.makeCustomAnimation(
                AppManager.currentActivity() as Context,
                R.anim.start_activity_translatey_in,
                R.anim.still
            ).toBundle()
        )
    }

}
