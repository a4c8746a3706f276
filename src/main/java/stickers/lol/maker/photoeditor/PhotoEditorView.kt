package stickers.lol.maker.photoeditor

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.RelativeLayout

/**
 * The editor's canvas: a RelativeLayout holding a source image at the back, the brush view and
 * the four centre guides declared in the layout, and every sticker the editor adds.
 */
class PhotoEditorView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : RelativeLayout(context, attrs) {

    val source: ImageView = ImageView(context).also {
        it.scaleType = ImageView.ScaleType.FIT_XY
        addView(it, 0, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    val brushDrawingView: BrushDrawingView
        get() = (0 until childCount).map { getChildAt(it) }.first { it is BrushDrawingView } as BrushDrawingView
}
