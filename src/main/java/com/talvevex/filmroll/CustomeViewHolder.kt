package com.talvevex.filmroll

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * The plain holder every list adapter uses; cells look their views up through itemView.
 */
class CustomeViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
