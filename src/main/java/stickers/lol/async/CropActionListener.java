/*
 * One click handler shared by two crop-screen buttons, with kind choosing the action. Kind 0 pops
 * the navigation back stack, and any other value rotates the crop image by 90 degrees.
 */
package stickers.lol.async;

import android.view.View;

import java.util.Objects;

import androidx.navigation.fragment.NavHostFragment;

import databinding.FragmentCropBinding;
import stickers.lol.frg.CropFragment;

public final class CropActionListener implements View.OnClickListener {
    public final CropFragment fragment;
    public final int kind;

    public CropActionListener(CropFragment cropFragment, int i) {
        this.kind = i;
        this.fragment = cropFragment;
    }

    @Override
    public final void onClick(View view) {
        int i = this.kind;
        CropFragment cropFragment = this.fragment;
        switch (i) {
            case 0:
                // Popping the back stack leaves the crop screen without producing a crop.
                NavHostFragment.findNavController(cropFragment).popBackStack();
                return;
            default:
                FragmentCropBinding binding = cropFragment.binding;
                // Throws NullPointerException if a click arrives while the fragment's binding is
                // null.
                Objects.requireNonNull(binding);
                binding.cropImageView.rotateImage(90);
                return;
        }
    }
}
