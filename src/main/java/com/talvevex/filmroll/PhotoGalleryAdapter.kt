package com.talvevex.filmroll

import android.app.ActivityOptions
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.talvevex.filmroll.utils.AppManager
import com.talvevex.filmroll.utils.ImageSaver

import java.io.File

/**
 * The gallery grid: one cell per .jpg file in the folder ImageSaver writes to, the same folder
 * PhotoPreviewActivity reads.
 */
class PhotoGalleryAdapter : RecyclerView.Adapter<CustomeViewHolder>() {

    // data
    val photoFolderPath: String = ImageSaver().getGalleryDir() + File.separator + "最后一卷胶片/"
    /**
     * Empty until updatePhotoFiles runs, so the grid shows no cells before that.
     */
    var photoFiles = ArrayList<String>()

    /**
     * Rereads the file names, newest first. The names are the save time in milliseconds, so a
     * descending name order is a newest-first order.
     */
    fun updatePhotoFiles() {
        // listFiles gives null when the folder is missing or cannot be read; that yields an empty
        // list.
        val files = File(photoFolderPath).listFiles() ?: arrayOf()
        // The match ignores case, so ".JPG" counts too. Names of equal length sort the same way as
        // the numbers they hold.
        photoFiles = ArrayList(files.filter { it.isFile && it.name.endsWith(".jpg", true) }
            .map { it.name }
            .sortedDescending())
    }

    override fun getItemCount(): Int {
        return photoFiles.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CustomeViewHolder {
        val layout = LayoutInflater.from(parent.context).inflate(R.layout.photo_cell, parent, false)
        return CustomeViewHolder(layout)
    }

    override fun onBindViewHolder(holder: CustomeViewHolder, position: Int) {
        val imageView = holder.itemView.findViewById<ImageView>(R.id.photo_view)
        // The folder path ends in "/", so plain concatenation gives a full file path.
        Glide.with(imageView).load(File(photoFolderPath + photoFiles[position])).into(imageView)
        imageView.setOnClickListener {
            popPhotoPreview(position)
        }
    }

    /**
     * Opens PhotoPreviewActivity on the tapped photo, passing the whole list so it can step
     * through it.
     */
    fun popPhotoPreview(index: Int) {
        val intent = Intent()
        intent.setClass(AppManager.currentActivity(), PhotoPreviewActivity::class.java)
        val bundle = Bundle()
        // The index refers to this list. If the list is reread before the preview opens, the index
        // can point at a different photo.
        bundle.putStringArrayList("photos", photoFiles)
        bundle.putInt("index", index)
        intent.putExtras(bundle)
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
