package stickers.lol.maker.views

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import stickers.lol.maker.photoeditor.CustomPath

/**
 * The manual (free-hand) cut layer of the crop screen: it lies over the image, the finger draws a
 * path around the part to keep, and on lifting the finger the closed path goes to the manual-crop
 * listener. [getCroppedBitmap] cuts that part out of the screenshot given by [setOriginalBitmap].
 */
class DrawPaintViewLayer @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null,
) : View(context, attrs) {

    fun interface ManualCropListener {
        fun onManualCrop(path: CustomPath)
    }

    private var listener: ManualCropListener? = null
    private var touchEnabled = false
    private var path = CustomPath()
    var originalBitmap: Bitmap? = null
        private set
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = 3 * resources.displayMetrics.density
        color = Color.parseColor("#FF00E676")
    }

    fun setManualCropListener(listener: ManualCropListener) {
        this.listener = listener
    }

    fun setTouchEnabled(enabled: Boolean) {
        touchEnabled = enabled
    }

    fun setOriginalBitmap(bitmap: Bitmap) {
        originalBitmap = bitmap
        invalidate()
    }

    fun reset() {
        path = CustomPath()
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        canvas.drawPath(path, paint)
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
                path.lineTo(event.x, event.y)
                path.close()
                val bounds = RectF()
                path.computeBounds(bounds, true)
                if (bounds.width() > 1 && bounds.height() > 1) listener?.onManualCrop(path)
            }
        }
        invalidate()
        return true
    }

    /** The part of the screenshot inside [path], trimmed to the path's bounds; null without one. */
    fun getCroppedBitmap(path: CustomPath): Bitmap? {
        val source = originalBitmap ?: return null
        val bounds = RectF()
        path.computeBounds(bounds, true)
        bounds.intersect(0f, 0f, source.width.toFloat(), source.height.toFloat())
        if (bounds.width() < 1 || bounds.height() < 1) return null
        val result = Bitmap.createBitmap(bounds.width().toInt(), bounds.height().toInt(), Bitmap.Config.ARGB_8888)
        val canvas = Canvas(result)
        canvas.translate(-bounds.left, -bounds.top)
        canvas.clipPath(path)
        canvas.drawBitmap(source, 0f, 0f, null)
        return result
    }
}
