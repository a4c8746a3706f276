package stickers.lol.maker.views

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Shader
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.util.TypedValue
import androidx.appcompat.widget.AppCompatTextView
import stickers.lol.maker.models.ColorModel
import stickers.lol.maker.models.ColorType
import stickers.lol.maker.models.EditorTextStyle

/**
 * A text sticker drawn from an EditorTextStyle: font, size, solid or gradient text colour with
 * its alpha, a border drawn around the letters, a shadow, and a label (background) colour. The
 * active one shows a frame.
 */
class EditorTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AppCompatTextView(context, attrs) {

    @JvmField
    var active = false

    var textStyle: EditorTextStyle? = null
        private set

    private val framePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        color = Color.WHITE
        strokeWidth = 2f
    }

    fun setActive(active: Boolean) {
        this.active = active
        invalidate()
    }

    fun setTextStyle(style: EditorTextStyle) {
        textStyle = style
        text = style.text
        setTextSize(TypedValue.COMPLEX_UNIT_SP, style.textSize)
        val font = style.textFont?.fontStyle?.getFont(context)
        if (font != null) typeface = font
        val shadowColor = style.shadowColor?.colors?.get(0) ?: Color.BLACK
        if (style.shadow != 0f || style.shadow_y != 0f) {
            setShadowLayer(maxOf(1f, style.degree / 10f), style.shadow, style.shadow_y, shadowColor)
        } else {
            setShadowLayer(0f, 0f, 0f, Color.TRANSPARENT)
        }
        val label = style.labelColor
        background = if (label != null) {
            GradientDrawable(label.orientation ?: GradientDrawable.Orientation.TL_BR, label.colors).apply {
                alpha = label.alpha
                cornerRadius = textSize / 4
            }
        } else null
        applyColor(style.textColor)
        val pad = (style.borderWidth + textSize / 4).toInt()
        setPadding(pad, pad / 2, pad, pad / 2)
        requestLayout()
        invalidate()
    }

    /** The text colour with its alpha; a gradient colour sets the paint's shader in onDraw. */
    private fun applyColor(model: ColorModel?) {
        val color = model?.colors?.get(0) ?: Color.WHITE
        setTextColor(Color.argb(model?.alpha ?: 255, Color.red(color), Color.green(color), Color.blue(color)))
    }

    private fun gradient(model: ColorModel?): Shader? {
        if (model == null || model.colorType == ColorType.ONE || model.colors.size < 2) return null
        val vertical = model.colorType == ColorType.GRADIENT_VERTICAL
        return LinearGradient(
            0f, 0f,
            if (vertical) 0f else width.toFloat(),
            if (vertical) height.toFloat() else 0f,
            model.colors, null, Shader.TileMode.CLAMP
        )
    }

    override fun onDraw(canvas: Canvas) {
        val style = textStyle
        val layout = layout
        if (style != null && style.borderWidth > 0f && layout != null) {
            // The border: the letters drawn first as a thick stroke in the border colour.
            val fillColor = paint.color
            paint.shader = null
            paint.style = Paint.Style.STROKE
            paint.strokeJoin = Paint.Join.ROUND
            paint.strokeWidth = style.borderWidth
            paint.color = style.borderColor?.colors?.get(0) ?: Color.BLACK
            canvas.save()
            canvas.translate(compoundPaddingLeft.toFloat(), extendedPaddingTop.toFloat())
            layout.draw(canvas)
            canvas.restore()
            paint.style = Paint.Style.FILL
            paint.strokeWidth = 0f
            paint.color = fillColor
        }
        paint.shader = gradient(style?.textColor)
        super.onDraw(canvas)
        if (active) canvas.drawRect(1f, 1f, width - 1f, height - 1f, framePaint)
    }
}
