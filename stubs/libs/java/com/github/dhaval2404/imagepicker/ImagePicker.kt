// Small replacement for the ImagePicker library (com.github.dhaval2404:imagepicker), which no
// registry here serves. Only what the app uses: with(activity).galleryOnly().maxResultSize(w, h)
// .start(requestCode) opens ImagePickerActivity, which lets the user pick a gallery image, scales
// it down to fit the size and returns it as a JPEG file in the cache folder to the activity's
// onActivityResult (RESULT_OK with the file's Uri, RESULT_CANCELED, or RESULT_ERROR with a
// message for getError).
package com.github.dhaval2404.imagepicker

import android.app.Activity
import android.content.Intent

import java.io.File

class ImagePicker {

    class Builder(private val activity: Activity) {
        private var maxWidth = 0
        private var maxHeight = 0

        /** The gallery is the only source this replacement offers. */
        fun galleryOnly(): Builder {
            return this
        }

        /** The picked image is scaled down, keeping its proportions, to fit width x height. */
        fun maxResultSize(width: Int, height: Int): Builder {
            maxWidth = width
            maxHeight = height
            return this
        }

        fun start(requestCode: Int) {
            val intent = Intent(activity, ImagePickerActivity::class.java)
            intent.putExtra(EXTRA_MAX_WIDTH, maxWidth)
            intent.putExtra(EXTRA_MAX_HEIGHT, maxHeight)
            activity.startActivityForResult(intent, requestCode)
        }
    }

    companion object {
        const val RESULT_ERROR = 64
        const val EXTRA_ERROR = "extra.error"
        internal const val EXTRA_MAX_WIDTH = "extra.max_width"
        internal const val EXTRA_MAX_HEIGHT = "extra.max_height"

        fun with(activity: Activity): Builder {
            return Builder(activity)
        }

        /** The picked image's file, from the result data's file Uri. */
        fun getFile(data: Intent?): File? {
            val path = data?.data?.path ?: return null
            return File(path)
        }

        fun getError(data: Intent?): String {
            return data?.getStringExtra(EXTRA_ERROR) ?: "未知错误"
        }
    }
}
