package com.talvevex.filmroll

import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.minminaya.widget.GeneralRoundFrameLayout
import com.talvevex.filmroll.utils.AppManager
import com.talvevex.filmroll.utils.Frames

/**
 * One cell per entry of Frames().frames, so cell p shows frame p; there is no "no frame" cell.
 */
class FrameRenderAdapter: RecyclerView.Adapter<CustomeViewHolder>() {

    // data
    var currentFrameIndex: Int = -1

    override fun getItemCount(): Int {
        // A new Frames is built on each call, so the count always equals the current length of
        // frames.
        return Frames().frames.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CustomeViewHolder {
        val layout = LayoutInflater.from(parent.context).inflate(R.layout.frame_render_cell, parent, false)
        return CustomeViewHolder(layout)
    }

    override fun onBindViewHolder(holder: CustomeViewHolder, position: Int) {

        // The icon and the name come from the same frames position as the cell.
        holder.itemView.findViewById<ImageButton>(R.id.frame_button).setImageResource(Frames().frames[position].icon)
        holder.itemView.findViewById<TextView>(R.id.title_text).text = Frames().frames[position].name

        // Both branches set colors because recycled cells keep the previous item's colors.
        if (position == currentFrameIndex) {
            holder.itemView.findViewById<GeneralRoundFrameLayout>(R.id.title_bg).setBackgroundColor(Color.BLACK)
            holder.itemView.findViewById<TextView>(R.id.title_text).setTextColor(Color.WHITE)
        }
        else {
            holder.itemView.findViewById<GeneralRoundFrameLayout>(R.id.title_bg).setBackgroundColor(Color.WHITE)
            holder.itemView.findViewById<TextView>(R.id.title_text).setTextColor(Color.BLACK)
        }

        holder.itemView.findViewById<ImageButton>(R.id.frame_button).setOnClickListener {

            // Repeated taps on the selected frame do nothing. With the initial -1, the first
            // notifyItemChanged targets no cell.
            if (currentFrameIndex != position) {
                // The old cell is redrawn before the index moves, so it drops its black highlight.
                // Notifying after the change would miss it.
                notifyItemChanged(currentFrameIndex)
                currentFrameIndex = position
                // Then the newly chosen cell is redrawn with the highlight.
                notifyItemChanged(currentFrameIndex)
                // The frame is drawn over the film the editor already shows.
                val editor = AppManager.currentActivity() as? PhotoEditorActivity
                editor?.renderPhoto(editor.currentFilmNumber, currentFrameIndex)
            }
        }
    }
}
