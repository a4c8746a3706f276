/*
 * Shows the size preview while the slider is being dragged. Touching the slider fades the preview
 * in over 100 ms. Releasing it fades the preview out over 500 ms and then hides it.
 */
package stickers.lol.async

import android.view.View
import com.google.android.material.slider.Slider
import stickers.lol.frg.CropAdjustFragment

class SliderFadeListener(private val fragment: CropAdjustFragment) : Slider.OnSliderTouchListener {
    override fun onStartTrackingTouch(slider: Slider) {
        try {
            val binding = fragment.binding!!
            binding.sizeAdjPreview.animate().alpha(1f).setDuration(100)
                .withStartAction(Runnable {
                    fragment.binding?.sizeAdjPreview?.visibility = View.VISIBLE
                }).start()
        } catch (e: Exception) {
        }
    }

    override fun onStopTrackingTouch(slider: Slider) {
        try {
            val binding = fragment.binding!!
            binding.sizeAdjPreview.animate().alpha(0f).setDuration(500)
                .withEndAction(Runnable {
                    fragment.binding?.sizeAdjPreview?.visibility = View.INVISIBLE
                }).start()
        } catch (e: Exception) {
        }
    }
}
