package stickers.lol.async;

import android.view.View;

import java.util.Objects;

import databinding.CropBinding;
import stickers.lol.frg.CropFragment;

/**
 * The kind selects the action: 0 takes the first branch, and any other value takes the second. The
 * second branch requires a non-null binding.
 */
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
                c1.b_2.r(cropFragment).q();
                return;
            default:
                CropBinding binding = cropFragment.binding;
                Objects.requireNonNull(binding);
                binding.cropImageView.e(90);
                return;
        }
    }
}
