/*
 * Lists the editor's four fonts as pairs of font resource and name resource. fontStyles and styles
 * return the same list, and FontSelectListener is the single-method callback for a chosen
 * FontModel.
 */
package adapters

import stickers.lol.R
import stickers.lol.maker.models.FontModel

/**
 * The fonts the text editor offers, in list order.
 */
object FontStyleCatalog {
    @JvmField
    val fontStyles: List<FontStyle> = listOf(
        FontStyle(R.font.editor_sans, R.string.font_sans),
        FontStyle(R.font.editor_serif, R.string.font_serif),
        FontStyle(R.font.editor_mono, R.string.font_mono),
        FontStyle(R.font.editor_serif_bold_italic, R.string.font_serif_bold_italic),
    )

    val styles: List<FontStyle>
        get() = fontStyles

    fun interface FontSelectListener {
        fun onFontSelected(font: FontModel)
    }
}
