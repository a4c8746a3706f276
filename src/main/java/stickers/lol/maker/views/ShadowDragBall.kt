package stickers.lol.maker.views

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View

/**
 * A ball dragged inside its square; the listener gets the ball's offset from the centre, in
 * pixels.
 */
class ShadowDragBall @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : View(context, attrs) {

    fun interface ShadowAngleListener {
        fun onShadowChanged(dx: Float, dy: Float)
    }

    var shadowAngleListener: ShadowAngleListener? = null
    private var ballX = -1f
    private var ballY = -1f
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.LTGRAY }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (ballX < 0) {
            ballX = width / 2f
            ballY = height / 2f
        }
        canvas.drawCircle(ballX, ballY, minOf(width, height) / 8f, paint)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        ballX = event.x.coerceIn(0f, width.toFloat())
        ballY = event.y.coerceIn(0f, height.toFloat())
        shadowAngleListener?.onShadowChanged(ballX - width / 2f, ballY - height / 2f)
        invalidate()
        return true
    }
}
