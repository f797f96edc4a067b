package com.talvevex.filmroll.utils

import android.graphics.Bitmap
import android.media.MediaScannerConnection
import android.os.Environment

import java.io.File
import java.io.FileOutputStream

/**
 * Saves photos into the app's folder inside the public pictures folder, where the gallery screen
 * lists them.
 */
class ImageSaver {

    /**
     * The public pictures folder. Callers append the app's folder name to it.
     */
    fun getGalleryDir(): String {
        return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).absolutePath
    }

    /**
     * Writes the bitmap as a JPEG named fileName into the app's folder, creating the folder when
     * needed, and hands the file to the media scanner so other gallery apps see it too.
     */
    fun saveImage(fileName: String, bitmap: Bitmap) {
        // The gallery screen and its tests read from this same folder name, so they must stay in
        // step.
        val folder = File(getGalleryDir() + File.separator + "最后一卷胶片")
        folder.mkdirs()
        val file = File(folder, fileName)
        // use closes the stream even when compress throws. Quality 100 is the least compression.
        FileOutputStream(file).use { out ->
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out)
        }
        // The scan runs on its own with no callback, so saveImage returns before the file is
        // indexed.
        MediaScannerConnection.scanFile(AppManager.currentActivity(), arrayOf(file.absolutePath), arrayOf("image/jpeg"), null)
    }
}
