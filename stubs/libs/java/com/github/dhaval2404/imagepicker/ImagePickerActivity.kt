// Part of the small replacement for the ImagePicker library (com.github.dhaval2404:imagepicker),
// which no registry here serves. It asks the system for an image (ACTION_GET_CONTENT, image/*),
// scales the picked image down to the requested size and finishes with the saved JPEG's file Uri.
package com.github.dhaval2404.imagepicker

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Bundle

import java.io.File
import java.io.FileOutputStream
import java.io.IOException

class ImagePickerActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // After a re-creation the gallery request is still open; its result arrives as usual.
        if (savedInstanceState == null) {
            val pick = Intent(Intent.ACTION_GET_CONTENT)
            pick.type = "image/*"
            pick.addCategory(Intent.CATEGORY_OPENABLE)
            try {
                startActivityForResult(pick, REQUEST_PICK)
            } catch (e: ActivityNotFoundException) {
                finishWithError("没有可用的相册应用")
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode != REQUEST_PICK) {
            return
        }
        if (resultCode != RESULT_OK) {
            setResult(RESULT_CANCELED)
            finish()
            return
        }
        val uri = data?.data
        if (uri == null) {
            finishWithError("未能获取所选图片")
            return
        }
        try {
            val file = saveScaledImage(uri)
            // The result names this app's package, so the file Uri counts as staying inside the
            // app and StrictMode's file Uri check (targetSdk 24+) does not stop finish().
            setResult(RESULT_OK, Intent().setData(Uri.fromFile(file)).setPackage(packageName))
            finish()
        } catch (e: IOException) {
            finishWithError("图片读取失败")
        }
    }

    /**
     * Decodes the image at uri no larger than the requested size (a power-of-two subsample first,
     * then an exact scale down), and writes it as a JPEG in the cache folder.
     */
    private fun saveScaledImage(uri: Uri): File {
        val maxWidth = intent.getIntExtra(ImagePicker.EXTRA_MAX_WIDTH, 0)
        val maxHeight = intent.getIntExtra(ImagePicker.EXTRA_MAX_HEIGHT, 0)

        val bounds = BitmapFactory.Options()
        bounds.inJustDecodeBounds = true
        openStream(uri).use { BitmapFactory.decodeStream(it, null, bounds) }
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            throw IOException("cannot decode $uri")
        }

        // Halve while the next halving still covers the requested size, so no detail is lost.
        var sampleSize = 1
        if (maxWidth > 0 && maxHeight > 0) {
            while (bounds.outWidth / (sampleSize * 2) >= maxWidth && bounds.outHeight / (sampleSize * 2) >= maxHeight) {
                sampleSize *= 2
            }
        }
        val options = BitmapFactory.Options()
        options.inSampleSize = sampleSize
        var bitmap = openStream(uri).use { BitmapFactory.decodeStream(it, null, options) }
                ?: throw IOException("cannot decode $uri")

        if (maxWidth > 0 && maxHeight > 0 && (bitmap.width > maxWidth || bitmap.height > maxHeight)) {
            val scale = minOf(maxWidth.toFloat() / bitmap.width, maxHeight.toFloat() / bitmap.height)
            val width = (bitmap.width * scale).toInt().coerceAtLeast(1)
            val height = (bitmap.height * scale).toInt().coerceAtLeast(1)
            bitmap = Bitmap.createScaledBitmap(bitmap, width, height, true)
        }

        val file = File(cacheDir, "IMG_${System.currentTimeMillis()}.jpg")
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.JPEG, 100, it) }
        return file
    }

    private fun openStream(uri: Uri) = contentResolver.openInputStream(uri) ?: throw IOException("cannot open $uri")

    private fun finishWithError(message: String) {
        setResult(ImagePicker.RESULT_ERROR, Intent().putExtra(ImagePicker.EXTRA_ERROR, message))
        finish()
    }

    companion object {
        private const val REQUEST_PICK = 2404
    }
}
