/*
 * Captures finger strokes on a software-rendered layer. Each touch builds a CustomPath and a copy
 * of the paint made at ACTION_DOWN from the current mode, size, colour, opacity and blur. In EMOJI
 * mode with an image model set, the stroke also collects bitmaps loaded from the app's files
 * directory at spaced points. Drawing then shows those bitmaps instead of the path. A new stroke
 * clears redoStack. onDraw replays undoStack and then the stroke in progress.
 */
package stickers.lol.maker.photoeditor

import android.content.Context
import android.graphics.BitmapFactory
import android.graphics.BlurMaskFilter
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PointF
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import photoeditor.BrushStroke
import photoeditor.DrawingListener
import stickers.lol.maker.models.DrawImageModel
import java.io.File
import java.util.Stack

/**
 * Drawing layer of the editor. While brush drawing mode is on, a finger draws a stroke: a line,
 * a blurred (neon) line, images of a brush pack stamped along the path, or an eraser line. Each
 * finished stroke goes on undoStack and the drawing listener is told.
 */
class BrushDrawingView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : View(context, attrs) {

    enum class BrushDrawMode { LINE, BLUR, EMOJI, ERASE }

    /**
     * onDraw paints undoStack from bottom to top, so earlier strokes lie under later ones.
     */
    @JvmField
    val undoStack = Stack<BrushStroke>()

    /**
     * Cleared on every ACTION_DOWN, so starting a stroke drops any redo history.
     */
    @JvmField
    val redoStack = Stack<BrushStroke>()

    @JvmField
    var drawingListener: DrawingListener? = null

    /**
     * Touches are ignored until this is on.
     */
    private var drawingModeOn = false
    val brushDrawingMode: Boolean
        get() = drawingModeOn

    private var size = 25f
    val brushSize: Float
        get() = size
    /**
     * Width of erase strokes; setBrushEraserSize also copies it into size.
     */
    private var eraserSize = 50f
    /**
     * Applied as the Paint alpha (0..255) of each new non-erase stroke.
     */
    private var opacity = 255
    private var color = Color.BLACK
    private var blur = false
    private var image: DrawImageModel? = null
    /**
     * Side of each stamped image, and with the model's spacing the distance between stamps.
     */
    private var imageSize = 50f
    var drawMode = BrushDrawMode.LINE
    var isEraser = false

    /**
     * Template whose settings are copied into each stroke's paint; setDrawType replaces it with a
     * fresh one for every mode but ERASE.
     */
    var brushPaint: Paint? = newPaint()
    val eraserPaint: Paint = newPaint().also { it.xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR) }

    /** A finished line, or the images stamped along it in EMOJI mode. */
    class Stroke(private val path: CustomPath, private val paint: Paint) : BrushStroke {
        /**
         * Parallel lists: index i holds the centre point and the bitmap of the i-th stamp.
         */
        val stampPoints = ArrayList<PointF>()
        val stamps = ArrayList<android.graphics.Bitmap>()
        override fun getDrawPaint(): Paint = paint
        override fun getDrawPath(): Path = path
    }

    private var path: CustomPath? = null
    private var stroke: Stroke? = null
    private var lastX = 0f
    private var lastY = 0f

    init {
        // A software layer keeps BlurMaskFilter working and lets CLEAR blank only this view's
        // pixels.
        setLayerType(LAYER_TYPE_SOFTWARE, null)
    }

    private fun newPaint() = Paint().apply {
        isAntiAlias = true
        isDither = true
        style = Paint.Style.STROKE
        strokeJoin = Paint.Join.ROUND
        strokeCap = Paint.Cap.ROUND
    }

    fun setBrushViewChangeListener(listener: DrawingListener?) {
        drawingListener = listener
    }

    fun setBrushDrawingMode(on: Boolean) {
        drawingModeOn = on
        // Makes the view visible whether drawing is switched on or off.
        visibility = VISIBLE
    }

    fun setOpacity(alpha: Int) {
        opacity = alpha
    }

    fun setBrushColor(color: Int) {
        this.color = color
    }

    fun setBrushSize(size: Float) {
        this.size = size
    }

    fun setBrushEraserSize(size: Float) {
        eraserSize = size
        // Also sets the brush size, so the brush keeps this width until setBrushSize is called
        // again.
        this.size = size
    }

    fun setBlurMode(on: Boolean) {
        blur = on
    }

    fun setImage(model: DrawImageModel?) {
        image = model
    }

    fun setImageSize(size: Float) {
        imageSize = size
    }

    /**
     * Any mode but ERASE leaves the eraser.
     */
    fun setDrawType(mode: BrushDrawMode) {
        drawMode = mode
        isEraser = mode == BrushDrawMode.ERASE
        if (!isEraser) {
            // A fresh template drops any xfermode or mask filter left on the old one.
            brushPaint = newPaint()
        }
    }

    /** The paint of a new stroke, from the current mode, size, colour and opacity. */
    private fun strokePaint(): Paint {
        // Erase strokes get a CLEAR paint of eraserSize, which blanks the pixels under the path
        // instead of adding colour.
        if (isEraser || drawMode == BrushDrawMode.ERASE) {
            return newPaint().apply {
                strokeWidth = eraserSize
                xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
            }
        }
        // Copies the template, so later setting changes do not alter strokes already drawn.
        return Paint(brushPaint ?: newPaint()).apply {
            strokeWidth = size
            color = this@BrushDrawingView.color
            alpha = opacity
            // The blur radius equals the brush size, with a minimum of 1 because the filter needs
            // a positive radius. For example, size 25 gives a 25 px glow. SOLID keeps the line
            // itself opaque.
            maskFilter = if (blur) BlurMaskFilter(size.coerceAtLeast(1f), BlurMaskFilter.Blur.SOLID) else null
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Returning false lets touches reach the views below while drawing is off.
        if (!drawingModeOn) return false
        val x = event.x
        val y = event.y
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                redoStack.clear()
                // Every gesture gets its own path, so strokes stay separate on the undo stack.
                val newPath = CustomPath().also { it.moveTo(x, y) }
                path = newPath
                stroke = Stroke(newPath, strokePaint())
                lastX = x
                lastY = y
                // The first image is stamped where the finger lands.
                stamp(x, y)
            }
            MotionEvent.ACTION_MOVE -> {
                // Curves to the midpoint of the previous and current points with the previous
                // point as control. For example, from (0,0) to (10,20) the curve ends at (5,10),
                // which smooths the line.
                path?.quadTo(lastX, lastY, (x + lastX) / 2, (y + lastY) / 2)
                // Minimum distance between stamps: imageSize times the model's spacing, at least 1
                // px. For example, 50 × 1.5 = 75 px; with no model the spacing counts as 1.
                val step = (imageSize * (image?.spacing ?: 1f)).coerceAtLeast(1f)
                // Outside EMOJI mode, for erasers or with no image, every move advances lastX and
                // lastY. In EMOJI mode the anchor moves only after the finger has gone a full step
                // from it (for example 75 px), and stamp then adds one image.
                if (Math.hypot((x - lastX).toDouble(), (y - lastY).toDouble()) >= step || image == null || drawMode != BrushDrawMode.EMOJI || isEraser) {
                    stamp(x, y)
                    lastX = x
                    lastY = y
                }
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                // Ends the path exactly at the lift point, which the midpoint curves stop short
                // of.
                path?.lineTo(x, y)
                stroke?.let {
                    // Any gesture that began with ACTION_DOWN is kept, including a tap with no
                    // movement.
                    undoStack.push(it)
                    // The listener receives this view, not the stroke; the finished stroke is the
                    // top of undoStack.
                    drawingListener?.addBrushStroke(this)
                }
                path = null
                stroke = null
            }
        }
        invalidate()
        return true
    }

    /** In EMOJI mode, places the next image of the pack at the point. */
    private fun stamp(x: Float, y: Float) {
        // Does nothing without an image model, outside EMOJI mode, for erasers, or with no stroke
        // in progress.
        val model = image ?: return
        if (drawMode != BrushDrawMode.EMOJI || isEraser) return
        val current = stroke ?: return
        try {
            // Resolved against the app's files directory; nextImageUri is read again for every
            // stamp.
            val file = File(context.filesDir, model.nextImageUri)
            // A file that does not decode skips this stamp without recording its point, so the two
            // lists keep the same length.
            val bitmap = BitmapFactory.decodeFile(file.absolutePath) ?: return
            current.stampPoints.add(PointF(x, y))
            current.stamps.add(bitmap)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Stack iteration runs from oldest to newest.
        for (s in undoStack) draw(canvas, s)
        stroke?.let { draw(canvas, it) }
    }

    private fun draw(canvas: Canvas, s: BrushStroke) {
        // Lines, erase strokes and EMOJI strokes with no decoded image draw their path with their
        // own paint.
        if (s !is Stroke || s.stamps.isEmpty()) {
            canvas.drawPath(s.drawPath, s.drawPaint)
            return
        }
        // Each image is drawn in a square of the current imageSize centred on its point. For
        // example, 50 gives a box from p − 25 to p + 25. Changing imageSize later also resizes
        // stamps already drawn.
        val half = imageSize / 2
        for (i in s.stamps.indices) {
            val p = s.stampPoints[i]
            canvas.drawBitmap(s.stamps[i], null, android.graphics.RectF(p.x - half, p.y - half, p.x + half, p.y + half), null)
        }
    }
}
