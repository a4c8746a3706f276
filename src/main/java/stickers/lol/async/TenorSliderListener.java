/*
 * Scrubs through decoded GIF frames: each slider change shows the frame that matches the slider
 * value in the scene image.
 */
package stickers.lol.async;

import android.graphics.Bitmap;

import com.google.android.material.slider.Slider;

import java.util.ArrayList;
import java.util.Objects;

import databinding.FragmentTenorSceneBinding;
import stickers.lol.frg.TenorSceneFragment;

public final class TenorSliderListener implements Slider.OnChangeListener {
    public final TenorSceneFragment fragment;

    public TenorSliderListener(TenorSceneFragment tenorSceneFragment) {
        this.fragment = tenorSceneFragment;
    }

    @Override
    public final void onValueChange(Slider slider, float f, boolean z) {
        TenorSceneFragment tenorSceneFragment = this.fragment;
        ArrayList<Bitmap> arrayList = tenorSceneFragment.gifFrames;
        int size = arrayList.size();
        // Slider values count from 1; a value of 3.0 shows frame index 2, and fractions are
        // truncated, so 3.7 also shows index 2.
        int index = ((int) f) - 1;
        // Values past the last frame keep the current image; for example, with 10 frames a value
        // of 11 gives index 10, which is skipped.
        if (size > index) {
            Bitmap bitmap = arrayList.get(index);
            FragmentTenorSceneBinding binding = tenorSceneFragment.binding;
            Objects.requireNonNull(binding);
            binding.sceneImage.setImageBitmap(bitmap);
        }
    }
}
