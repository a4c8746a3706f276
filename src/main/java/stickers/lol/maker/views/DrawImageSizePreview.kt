package stickers.lol.maker.views

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet

/**
 * Shows the brush size being picked as a circle of that diameter.
 */
class DrawImageSizePreview @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : DrawImageDraweeView(context, attrs) {
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.GRAY
        style = Paint.Style.STROKE
        strokeWidth = 2f
    }
    private var drawSize = 0f

    fun setDrawSize(size: Float) {
        drawSize = size
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (drawSize > 0f) canvas.drawCircle(width / 2f, height / 2f, drawSize / 2f, paint)
    }
}
