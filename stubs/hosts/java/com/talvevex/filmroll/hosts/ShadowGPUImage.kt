/*
 * Stand-in for the GPU renderer behind GPUImage: there is no GPU under Robolectric, so this
 * shadow hands back a mutable copy of the bitmap unfiltered. The app's own render steps (crop,
 * flip, grain, watermark, frame, save) then run for real. Named in robolectric.properties.
 */
package com.talvevex.filmroll.hosts

import android.content.Context
import android.graphics.Bitmap
import jp.co.cyberagent.android.gpuimage.GPUImage
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

@Implements(GPUImage::class)
class ShadowGPUImage {

    /** The device reports OpenGL ES 2, which GPUImage's constructor checks. */
    @Implementation
    protected fun supportsOpenGLES2(context: Context): Boolean = true

    @Implementation
    protected fun getBitmapWithFilterApplied(bitmap: Bitmap): Bitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true)
}
