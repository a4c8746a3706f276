/*
 * Forwards the start and end of each touch drag on a slider to the fragment's progressHelper, if
 * one is set, so it can bracket a size change.
 */
package app.editor.callbacks

import com.google.android.material.slider.Slider
import stickers.lol.maker.frg.EditorDrawFragment

internal class DrawSliderTouchListener(
    private val fragment: EditorDrawFragment
) : Slider.OnSliderTouchListener {
    override fun onStartTrackingTouch(slider: Slider) {
        fragment.progressHelper?.onSizeChangeStarted()
    }

    override fun onStopTrackingTouch(slider: Slider) {
        fragment.progressHelper?.onSizeChangeFinished()
    }
}
