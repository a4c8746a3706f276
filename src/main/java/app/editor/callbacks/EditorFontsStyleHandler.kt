/*
 * Loads the starting font styles into the fonts fragment's list and adapter, then, when a style is
 * given, applies its shadow style and marks its font as selected.
 */
package app.editor.callbacks

import app.editor.fonts.StartingFonts
import stickers.lol.maker.frg.EditorFontsFragment
import stickers.lol.maker.models.EditorTextStyle
import stickers.lol.maker.models.FontModel

class EditorFontsStyleHandler(private val fragment: EditorFontsFragment) : (EditorTextStyle?) -> Unit {
    override fun invoke(selectedFont: EditorTextStyle?) {
        try {
            val fontModels = Array<FontModel>( StartingFonts.getStyles().size) {
                FontModel(StartingFonts.getStyles()[it])
            }
            fragment.fonts = fontModels.toList()
            fragment.fontAdapter?.submitList(fragment.fonts)

            fragment.selectedStyle = selectedFont
            if (selectedFont != null) {
                fragment.updateActivatedStyle(fragment.selectedStyle!!.shadowStyle)

                val selectedFont = fragment.selectedStyle!!.textFont
                // If the style's font isn't in the list, indexOf gives -1, the lookup throws, and
                // the empty catch ends the call with nothing highlighted; a font already marked
                // selected is left as it is.
                val position = fragment.fonts.indexOf(selectedFont)
                if (fragment.fonts[position].isSelected.not()) {
                    fragment.fonts[position].isSelected = true
                    fragment.fontAdapter!!.notifyItemChanged(position, selectedFont)
                    fragment.binding.fontsList.i0(position)
                }
            }
        } catch (e: Exception) { }
    }

}
