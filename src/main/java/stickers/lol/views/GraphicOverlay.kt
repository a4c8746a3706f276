package stickers.lol.views

import android.content.Context
import android.util.AttributeSet
import android.view.View

/** The auto-cut result overlay of the crop screen (nothing draws on it: auto cut has no detector here). */
class GraphicOverlay @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs)
