// Small replacement for the Switcher library (com.github.bitvale:Switcher, SwitcherX), which no
// registry here serves. Only what the app uses: setChecked(checked, withAnimation), isChecked and
// setOnCheckedChangeListener; a tap toggles the switch and reports the new state. It draws a
// rounded track, green when on and grey when off, with a white knob. No styling attributes.
package com.bitvale.switcher

import android.animation.ArgbEvaluator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

class SwitcherX @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    var isChecked: Boolean = false
        private set

    private var listener: ((Boolean) -> Unit)? = null

    /** Knob position: 0 is off (left), 1 is on (right). */
    private var progress = 0f
    private var animator: ValueAnimator? = null

    private val trackPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val knobPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.WHITE }
    private val trackRect = RectF()
    private val argbEvaluator = ArgbEvaluator()

    init {
        isClickable = true
        isFocusable = true
    }

    /**
     * Sets the state; when it changes, the knob moves (animated or at once) and the listener gets
     * the new state.
     */
    fun setChecked(checked: Boolean, withAnimation: Boolean = true) {
        if (checked == isChecked) {
            return
        }
        isChecked = checked
        animator?.cancel()
        val target = if (checked) 1f else 0f
        if (withAnimation) {
            animator = ValueAnimator.ofFloat(progress, target).apply {
                duration = ANIMATION_DURATION
                addUpdateListener {
                    progress = it.animatedValue as Float
                    invalidate()
                }
                start()
            }
        } else {
            progress = target
            invalidate()
        }
        listener?.invoke(checked)
    }

    fun setOnCheckedChangeListener(listener: (Boolean) -> Unit) {
        this.listener = listener
    }

    override fun performClick(): Boolean {
        setChecked(!isChecked)
        return super.performClick()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val density = resources.displayMetrics.density
        setMeasuredDimension(
            resolveSize((DEFAULT_WIDTH_DP * density).toInt(), widthMeasureSpec),
            resolveSize((DEFAULT_HEIGHT_DP * density).toInt(), heightMeasureSpec)
        )
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val left = paddingLeft.toFloat()
        val top = paddingTop.toFloat()
        val right = (width - paddingRight).toFloat()
        val bottom = (height - paddingBottom).toFloat()
        if (right <= left || bottom <= top) {
            return
        }
        trackRect.set(left, top, right, bottom)
        val radius = trackRect.height() / 2f
        trackPaint.color = argbEvaluator.evaluate(progress, OFF_COLOR, ON_COLOR) as Int
        canvas.drawRoundRect(trackRect, radius, radius, trackPaint)

        val knobRadius = radius * 0.8f
        val knobX = left + radius + (trackRect.width() - 2f * radius) * progress
        canvas.drawCircle(knobX, trackRect.centerY(), knobRadius, knobPaint)
    }

    companion object {
        private const val ANIMATION_DURATION = 200L
        private const val DEFAULT_WIDTH_DP = 50
        private const val DEFAULT_HEIGHT_DP = 30
        private val ON_COLOR = Color.parseColor("#48EA8B")
        private val OFF_COLOR = Color.parseColor("#D8D8D8")
    }
}
