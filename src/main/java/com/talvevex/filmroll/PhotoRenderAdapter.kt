/*
 * Lists every entry of Films().filmrolls as a cell with its picture and short name, and marks one
 * entry as selected by inverting its title colors. currentFilmIndex holds that selection, with -1
 * meaning none. Tapping an unselected cell rebinds the old and the new cell, then asks the current
 * activity, if it is a PhotoEditorActivity, to render again with that film and its current frame
 * number. A new Films instance is built for each lookup.
 */
package com.talvevex.filmroll

import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.minminaya.widget.GeneralRoundFrameLayout
import com.talvevex.filmroll.utils.AppManager
import com.talvevex.filmroll.utils.Films

class PhotoRenderAdapter: RecyclerView.Adapter<CustomeViewHolder>() {

    // data
    var currentFilmIndex: Int = -1

    override fun getItemCount(): Int {
        return Films().filmrolls.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CustomeViewHolder {
        val layout = LayoutInflater.from(parent.context).inflate(R.layout.film_render_cell, parent, false)
        return CustomeViewHolder(layout)
    }

    override fun onBindViewHolder(holder: CustomeViewHolder, position: Int) {

        holder.itemView.findViewById<ImageButton>(R.id.film_button).setImageResource(Films().filmrolls[position].pic)
        holder.itemView.findViewById<TextView>(R.id.title_text).text = Films().filmrolls[position].shortName

        // Both branches set colors because holders are recycled, so a reused cell would otherwise
        // keep the selected look.
        if (position == currentFilmIndex) {
            holder.itemView.findViewById<GeneralRoundFrameLayout>(R.id.title_bg).setBackgroundColor(Color.BLACK)
            holder.itemView.findViewById<TextView>(R.id.title_text).setTextColor(Color.WHITE)
        }
        else {
            holder.itemView.findViewById<GeneralRoundFrameLayout>(R.id.title_bg).setBackgroundColor(Color.WHITE)
            holder.itemView.findViewById<TextView>(R.id.title_text).setTextColor(Color.BLACK)
        }


        holder.itemView.findViewById<ImageButton>(R.id.film_button).setOnClickListener {

            // Tapping the film that is already selected does nothing.
            if (currentFilmIndex != position) {
                // The old cell is refreshed before the index moves and the new one after it.
                // Example: with 2 selected, tapping 5 rebinds cells 2 and 5, and 5 turns black.
                notifyItemChanged(currentFilmIndex)
                currentFilmIndex = position
                notifyItemChanged(currentFilmIndex)
                // The safe cast gives null when another activity is current, and rendering is then
                // skipped.
                val editor = AppManager.currentActivity() as? PhotoEditorActivity
                editor?.renderPhoto(currentFilmIndex, editor.currentFrameNumber)

            }
        }
    }
}
