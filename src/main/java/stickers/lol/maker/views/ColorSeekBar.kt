/*
 * Draws a rounded vertical bar with a gradient through eight fixed colours, black at the top and
 * white at the bottom. Each touch's height is mapped to the colour at that point. A press calls
 * onSliderPressed and then onColorChanged. Each move calls onColorChanged. A release or cancel
 * calls only onSliderReleased.
 */
package stickers.lol.maker.views

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Shader
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View

/**
 * A vertical rainbow bar; sliding a finger along it picks the colour under the finger.
 */
class ColorSeekBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : View(context, attrs) {

    interface ColorSeekBarListener {
        fun onSliderPressed()
        fun onColorChanged(color: Int)
        fun onSliderReleased()
    }

    private val colors = intArrayOf(
        Color.BLACK, Color.RED, Color.YELLOW, Color.GREEN, Color.CYAN, Color.BLUE, Color.MAGENTA, Color.WHITE
    )
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var listener: ColorSeekBarListener? = null

    fun setOnColorChangeListener(listener: ColorSeekBarListener?) {
        this.listener = listener
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Rebuilt on every size change so the gradient spans the full height; null positions space
        // the colours evenly.
        paint.shader = LinearGradient(0f, 0f, 0f, h.toFloat(), colors, null, Shader.TileMode.CLAMP)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // A corner radius of half the width gives rounded ends.
        canvas.drawRoundRect(0f, 0f, width.toFloat(), height.toFloat(), width / 2f, width / 2f, paint)
    }

    /** The colour at a fraction 0..1 of the bar's height. */
    fun colorAt(fraction: Float): Int {
        // Scales the fraction to segment units. For example, 0.5 × 7 = 3.5, halfway between green
        // and cyan, which gives (0, 255, 127).
        val f = fraction.coerceIn(0f, 1f) * (colors.size - 1)
        // Caps i at the last segment, so a fraction of 1 gives i = 6 and t = 1, which is white,
        // rather than an index past the end.
        val i = f.toInt().coerceAtMost(colors.size - 2)
        val t = f - i
        val a = colors[i]
        val b = colors[i + 1]
        // Alpha is dropped, so the result is always opaque.
        return Color.rgb(
            (Color.red(a) + (Color.red(b) - Color.red(a)) * t).toInt(),
            (Color.green(a) + (Color.green(b) - Color.green(a)) * t).toInt(),
            (Color.blue(a) + (Color.blue(b) - Color.blue(a)) * t).toInt()
        )
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> listener?.onSliderPressed()
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                listener?.onSliderReleased()
                return true
            }
        }
        // Touches above or below the bar are clamped to the end colours by colorAt.
        listener?.onColorChanged(colorAt(if (height > 0) event.y / height else 0f))
        return true
    }
}
