/*
 * Part of the Android system's stand-in: Robolectric's own shadow of MediaStore.Images.Media
 * hands back a blank 100x100 bitmap for any Uri, so the photo editor would show an empty picture.
 * This shadow decodes the image the Uri names, as the platform does. Named in
 * robolectric.properties.
 */
package com.talvevex.filmroll.hosts

import android.content.ContentResolver
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.provider.MediaStore
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

@Implements(MediaStore.Images.Media::class)
class ShadowMediaStoreImages {

    companion object {
        @JvmStatic
        @Implementation
        fun getBitmap(cr: ContentResolver, url: Uri): Bitmap? = cr.openInputStream(url)!!.use { BitmapFactory.decodeStream(it) }
    }
}
