/*
 * Applies an `EditorTextStyle` chosen in `TextColorFragment` to that fragment's controls, and is
 * called as a function with the style. It stores the style, then shows or hides `toggleButtonA`
 * based on the shadow style's ordinal. Next it moves the color list's selection to the style's
 * color for the element being edited, redraws both the old and new rows and scrolls to the new
 * one. When the picker flag is set, it also selects the text color and syncs the opacity slider,
 * then clears the flag. Any exception is caught and ignored, so a failure partway leaves the
 * earlier steps applied.
 */
package app.editor.callbacks

import android.view.View
import app.sticker.ElementType
import kotlin.math.roundToInt
import stickers.lol.maker.models.EditorTextStyle

class TextStyleApplier(val fragment: TextColorFragment) : (EditorTextStyle?) -> Unit {

    override fun invoke(style: EditorTextStyle?) {
        try {
            fragment.selectedStyle = style

            // Shadow styles with these ordinals hide the first toggle button
            when (style?.shadowStyle?.ordinal) {
                8, 5, 0, 1 -> {
                    fragment.binding!!.toggleButtonA.visibility = View.GONE
                    // If the hidden button was the checked one, the check moves to `toggleButtonB`
                    // so no hidden option stays selected.
                    if (fragment.binding!!.toggleGroup.checkedButtonId == fragment.binding!!.toggleButtonA.id) {
                        fragment.binding!!.toggleGroup.check(fragment.binding!!.toggleButtonB.id)
                    }
                }

                else -> {
                    fragment.binding!!.toggleButtonA.visibility = View.VISIBLE
                }
            }

            when (fragment.editMode) {
                ElementType.TEXT -> {
                    // The old index is read before `selectedColor` is replaced, so both rows can
                    // be redrawn. For example, a selection at 2 and a style color at 5 rebind rows
                    // 5 and 2 and scroll to 5. A color not in the list gives -1, and nothing
                    // changes.
                    if (fragment.colorAdapter?.selectedColor != fragment.selectedStyle?.textColor) {
                        val previousIndex =
                            fragment.colorAdapter?.colors!!.indexOf(fragment.colorAdapter?.selectedColor)
                        val newIndex =
                            fragment.colorAdapter?.colors!!.indexOf(fragment.selectedStyle?.textColor)
                        if (newIndex >= 0) {
                            fragment.colorAdapter?.selectedColor = fragment.selectedStyle?.textColor
                            fragment.colorAdapter?.notifyItemChanged(newIndex)
                            fragment.colorAdapter?.notifyItemChanged(previousIndex)
                            fragment.binding!!.colorRecycler.layoutManager!!
                                .scrollToPosition(newIndex)
                        }
                    }
                }

                ElementType.BORDER -> {
                    // This works the same as the TEXT branch but uses the style's border color.
                    if (fragment.colorAdapter?.selectedColor != fragment.selectedStyle?.borderColor) {
                        val previousIndex =
                            fragment.colorAdapter?.colors!!.indexOf(fragment.colorAdapter?.selectedColor)
                        val newIndex =
                            fragment.colorAdapter?.colors!!.indexOf(fragment.selectedStyle?.borderColor)
                        if (newIndex >= 0) {
                            fragment.colorAdapter?.selectedColor =
                                fragment.selectedStyle?.borderColor
                            fragment.colorAdapter?.notifyItemChanged(newIndex)
                            fragment.colorAdapter?.notifyItemChanged(previousIndex)
                            fragment.binding!!.colorRecycler.layoutManager!!
                                .scrollToPosition(newIndex)
                        }
                    }
                }

                ElementType.LABEL -> {
                    // Unlike the other branches, a null `selectedColor` here always counts as
                    // different, even when the label color is also null.
                    if (fragment.colorAdapter?.selectedColor?.equals(fragment.selectedStyle?.labelColor) != true) {
                        val previousIndex =
                            fragment.colorAdapter?.colors!!.indexOf(fragment.colorAdapter?.selectedColor)
                        val newIndex =
                            fragment.colorAdapter?.colors!!.indexOf(fragment.selectedStyle?.labelColor)
                        if (newIndex >= 0) {
                            fragment.colorAdapter?.selectedColor =
                                fragment.selectedStyle?.labelColor
                            fragment.colorAdapter?.notifyItemChanged(newIndex)
                            fragment.colorAdapter?.notifyItemChanged(previousIndex)
                            fragment.binding!!.colorRecycler.layoutManager!!
                                .scrollToPosition(newIndex)
                        }
                    }
                }

                else -> {}
            }

            // This block always uses the text color, whatever `editMode` is.
            if (fragment.pickerVisible) {
                fragment.selectedStyle?.let {
                    fragment.colorAdapter?.selectColor(it.textColor)
                }
                fragment.selectedStyle?.let {
                    // Alpha is turned into a rounded percentage. For example, alpha 128 gives 128
                    // / 255 × 100 = 50.2, which rounds to 50. A null `textColor` throws here, the
                    // catch swallows it, and `pickerVisible` stays true.
                    val alphaPercent = (it.textColor!!.alpha / 255f * 100).roundToInt()
                    fragment.binding!!.opacitySlider.value = alphaPercent.toFloat()
                    fragment.binding!!.opacityValue.text = alphaPercent.toString()
                }
                // A negative position means no color is selected, so no scroll happens.
                fragment.colorAdapter!!.selectedPosition()
                    .takeIf { it >= 0 }?.let { index ->
                        fragment.binding!!.colorRecycler.scrollToPosition(index)
                    }
                // Clearing the flag means the picker sync runs only once until the fragment sets
                // the flag again.
                fragment.pickerVisible = false
            }
        } catch (e: Exception) {
        }
    }
}
