package stickers.lol.maker.views

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import stickers.lol.maker.photoeditor.CustomPath

/**
 * The free-hand layer of the manual crop: while touch is enabled a finger draws one closed
 * outline; when the finger lifts, the listener gets the path.
 */
class DrawPaintViewLayer @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : View(context, attrs) {

    fun interface ManualCropListener {
        fun onPathDrawn(path: CustomPath)
    }

    private var listener: ManualCropListener? = null
    private var touchEnabled = false
    var path = CustomPath()
        private set
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = 6f
        color = Color.WHITE
        strokeJoin = Paint.Join.ROUND
        strokeCap = Paint.Cap.ROUND
    }

    fun setManualCropListener(listener: ManualCropListener?) {
        this.listener = listener
    }

    fun setTouchEnabled(enabled: Boolean) {
        touchEnabled = enabled
    }

    fun reset() {
        path = CustomPath()
        invalidate()
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (!touchEnabled) return false
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                path = CustomPath()
                path.moveTo(event.x, event.y)
            }
            MotionEvent.ACTION_MOVE -> path.lineTo(event.x, event.y)
            MotionEvent.ACTION_UP -> {
                path.close()
                listener?.onPathDrawn(path)
            }
        }
        invalidate()
        return true
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        canvas.drawPath(path, paint)
    }
}
