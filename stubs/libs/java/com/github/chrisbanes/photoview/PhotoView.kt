// Small replacement for the PhotoView library (com.github.chrisbanes:PhotoView), which no registry
// here serves. Only what the app uses: an image view that shows the bitmap given to
// setImageBitmap (inherited from AppCompatImageView); no zoom gestures.
package com.github.chrisbanes.photoview

import android.content.Context
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatImageView

class PhotoView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr)
