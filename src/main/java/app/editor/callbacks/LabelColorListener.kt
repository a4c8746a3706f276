/*
 * Sets a picked color as the selected style's label color and applies the alpha slider's current
 * value as that color's alpha. It then re-selects the style in the view model. With no selected
 * style, nothing happens.
 */
package app.editor.callbacks

import adapters.ColorAdapter
import stickers.lol.maker.models.ColorModel

class LabelColorListener(
    private val fragment: TextColorFragment
) : ColorAdapter.ColorPickerListener {

    override fun onColorPicked(colorCode: ColorModel) {
        if (fragment.selectedStyle != null) {
            fragment.selectedStyle!!.setLabelColor(colorCode)
            colorCode.getOrientation().toString()
            // The slider value is truncated to an Int.
            fragment.selectedStyle!!.getLabelColor().setAlpha(
                fragment.binding!!.alphaSlider.getValue().toInt()
            )
            fragment.textStyleViewModel.selectItem(fragment.selectedStyle!!)
        }
    }
}
