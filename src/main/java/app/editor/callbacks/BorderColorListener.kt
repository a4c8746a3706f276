/*
 * Applies a picked color as the selected style's border color, and also as its shadow color unless
 * the shadow style is plain.
 */
package app.editor.callbacks

import adapters.ColorAdapter
import styles.ShadowStyle
import stickers.lol.maker.models.ColorModel

class BorderColorListener(
    private val fragment: TextColorFragment
) : ColorAdapter.ColorPickerListener {

    override fun onColorPicked(colorCode: ColorModel) {
        // With no selected style, the pick is ignored.
        if (fragment.selectedStyle != null) {
            fragment.selectedStyle!!.setBorderColor(colorCode)
            if (fragment.selectedStyle!!.getShadowStyle() != ShadowStyle.PLAIN) {
                fragment.selectedStyle!!.setShadowColor(colorCode)
            }
            // Re-selects the same, now changed, style in the view model.
            fragment.textStyleViewModel.selectItem(fragment.selectedStyle!!)
        }
    }
}
