/*
 * Forwards the draw-size slider's touch start and end to the fragment's progress helper, doing
 * nothing while that helper is null.
 */
package app.editor.callbacks

import com.google.android.material.slider.Slider
import stickers.lol.maker.frg.EditorDrawFragment

class DrawSliderTouchListener2(private val fragment: EditorDrawFragment) :
    Slider.OnSliderTouchListener {
    override fun onStartTrackingTouch(slider: Slider) {
        fragment.progressHelper?.onSizeChangeStarted()
    }

    override fun onStopTrackingTouch(slider: Slider) {
        fragment.progressHelper?.onSizeChangeFinished()
    }
}
