// Small replacement for the GeneralRoundLayout library (com.github.minminaya:GeneralRoundLayout,
// GeneralRoundFrameLayout), which no registry here serves. Only what the app uses: a FrameLayout
// whose background and children are clipped to the rounded corners set by app:corner_radius
// (declared in stubs/libs/res/values/attrs.xml).
package com.minminaya.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.widget.FrameLayout

class GeneralRoundFrameLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val cornerRadius: Float
    private val clipPath = Path()

    init {
        val a = context.obtainStyledAttributes(attrs, R.styleable.GeneralRoundFrameLayout)
        cornerRadius = a.getDimension(R.styleable.GeneralRoundFrameLayout_corner_radius, 0f)
        a.recycle()
        // draw() must run for the clip to cover the background as well as the children.
        setWillNotDraw(false)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        clipPath.reset()
        clipPath.addRoundRect(RectF(0f, 0f, w.toFloat(), h.toFloat()), cornerRadius, cornerRadius, Path.Direction.CW)
    }

    override fun draw(canvas: Canvas) {
        if (cornerRadius <= 0f) {
            super.draw(canvas)
            return
        }
        val saveCount = canvas.save()
        canvas.clipPath(clipPath)
        super.draw(canvas)
        canvas.restoreToCount(saveCount)
    }
}
