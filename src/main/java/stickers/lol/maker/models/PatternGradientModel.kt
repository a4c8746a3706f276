package stickers.lol.maker.models

import android.graphics.drawable.GradientDrawable

/**
 * A gradient of the colour lists: its direction and colours.
 */
data class PatternGradientModel(val orientation: GradientDrawable.Orientation, val colors: IntArray)
