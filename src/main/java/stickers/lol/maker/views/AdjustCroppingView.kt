/*
 * Adds a mask drawable to the overlay of its first child on the first touch. The mask paints every
 * finished stroke on undoStack into an offscreen layer, and that layer is composited onto the
 * child with DST_OUT. Erase strokes therefore cut holes in the child. Restore strokes, painted
 * with CLEAR, wipe those holes out of the layer again. The stroke in progress appears only as a
 * line drawn on this view in currentPaint's colour.
 */
package stickers.lol.maker.views

import android.content.Context
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PixelFormat
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import java.util.Stack

/**
 * The erase/restore brush of the crop-adjust screen. It holds the image view as its child: erase
 * strokes cut the image away, restore strokes bring it back, in the order drawn, with undo and
 * redo. The strokes are drawn in the child's own overlay, so a screenshot of the child shows them.
 */
class AdjustCroppingView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {

    /**
     * Fixes its mode and width when finished, so later changes to thickness or mode leave it as
     * drawn.
     */
    class Stroke(val path: Path, val erase: Boolean, val width: Float)

    val undoStack = Stack<Stroke>()
    val redoStack = Stack<Stroke>()
    private var erase = true
    /**
     * 20 dp in pixels by default.
     */
    private var thickness = 20f * resources.displayMetrics.density
    private var current: Path? = null
    private val currentPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeCap = Paint.Cap.ROUND
        strokeJoin = Paint.Join.ROUND
    }
    /**
     * Bound on the first touch, since children are added after construction.
     */
    private var target: View? = null

    private val mask = object : Drawable() {
        private val layerPaint = Paint().apply { xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_OUT) }
        private val strokePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            style = Paint.Style.STROKE
            strokeCap = Paint.Cap.ROUND
            strokeJoin = Paint.Join.ROUND
        }

        override fun draw(canvas: Canvas) {
            // With no strokes there is nothing to mask, so no layer is allocated.
            if (undoStack.isEmpty()) return
            // The layer is drawn back with DST_OUT: wherever strokes left pixels in it, the
            // child's pixels are removed.
            val layer = canvas.saveLayer(0f, 0f, bounds.width().toFloat(), bounds.height().toFloat(), layerPaint)
            for (stroke in undoStack) {
                strokePaint.strokeWidth = stroke.width
                // Erase strokes paint normally, which makes a hole; restore strokes CLEAR the
                // layer, so the child shows again. Order matters: erasing and then restoring the
                // same spot gives the image back, while restoring and then erasing removes it.
                strokePaint.xfermode = if (stroke.erase) null else PorterDuffXfermode(PorterDuff.Mode.CLEAR)
                canvas.drawPath(stroke.path, strokePaint)
            }
            canvas.restoreToCount(layer)
        }

        override fun setAlpha(alpha: Int) {}
        override fun setColorFilter(colorFilter: ColorFilter?) {}
        @Deprecated("Deprecated in Java")
        override fun getOpacity(): Int = PixelFormat.TRANSLUCENT
    }

    init {
        setWillNotDraw(false)
    }

    private fun attachTarget() {
        // Binds only once; later touches keep the same child.
        if (target == null && childCount > 0) {
            target = getChildAt(0).also { child ->
                mask.setBounds(0, 0, child.width, child.height)
                child.overlay.add(mask)
            }
        }
    }

    fun enableErase() {
        erase = true
    }

    fun disableErase() {
        erase = false
    }

    fun setDrawColor(color: Int) {
        currentPaint.color = color
    }

    fun setBrushThickness(size: Int) {
        // Takes dp and stores pixels: 30 at density 3 gives 90 px.
        thickness = size * resources.displayMetrics.density
    }

    fun undo() {
        // Undo on an empty stack changes nothing but still redraws.
        if (undoStack.isNotEmpty()) redoStack.push(undoStack.pop())
        refresh()
    }

    fun redo() {
        if (redoStack.isNotEmpty()) undoStack.push(redoStack.pop())
        refresh()
    }

    fun refresh() {
        target?.invalidate()
        invalidate()
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        // Keeps the mask covering the whole child after layout changes its size.
        target?.let { mask.setBounds(0, 0, it.width, it.height) }
    }

    /**
     * Takes every touch, so the child never receives any.
     */
    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean = true

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // A stroke begun before a child exists is still stored, and is masked once a later touch
        // binds the child.
        attachTarget()
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> current = Path().apply { moveTo(event.x, event.y) }
            MotionEvent.ACTION_MOVE -> current?.lineTo(event.x, event.y)
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                current?.let {
                    it.lineTo(event.x, event.y)
                    // Any new stroke clears the redo history.
                    undoStack.push(Stroke(it, erase, thickness))
                    redoStack.clear()
                }
                current = null
                refresh()
            }
        }
        invalidate()
        return true
    }

    override fun dispatchDraw(canvas: Canvas) {
        super.dispatchDraw(canvas)
        // The unfinished stroke is only drawn on top of the child; it changes the image once it is
        // on undoStack.
        current?.let {
            currentPaint.strokeWidth = thickness
            canvas.drawPath(it, currentPaint)
        }
    }
}
