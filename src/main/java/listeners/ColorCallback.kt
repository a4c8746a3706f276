package listeners

import stickers.lol.maker.models.ColorModel

/**
 * Told the colour a picker settled on; null means no colour (for instance the outline turned off).
 */
fun interface ColorCallback {
    fun onColorChanged(colorModel: ColorModel?)

    fun onColorSelected(colorModel: ColorModel?) = onColorChanged(colorModel)
}
