package stickers.lol.async;

import com.theartofdev.edmodo.cropper.CropImageView;

import java.util.Objects;

import databinding.CropBinding;
import shape.ShapeAdapter;
import stickers.lol.frg.CropFragment;

/**
 * Applies the chosen crop shape and sets the fragment's cropMode to 3.
 */
public final class CropImageListener implements CropImageView.d_2, ShapeAdapter.OnShapeSelectedListener {
    public final CropFragment fragment;

    public CropImageListener(CropFragment cropFragment) {
        this.fragment = cropFragment;
    }

    public final void onShapeSelected(CropImageView.CropShape cropShape) {
        CropFragment cropFragment = this.fragment;
        cropFragment.cropMode = 3;
        cropShape.toString();
        CropBinding binding = cropFragment.binding;
        Objects.requireNonNull(binding);
        binding.cropImageView.setCropShape(cropShape);
        // Oval and rectangle crops can be stretched freely. Every other shape keeps a fixed aspect
        // ratio.
        if (cropShape == CropImageView.CropShape.OVAL || cropShape == CropImageView.CropShape.RECTANGLE) {
            CropBinding binding2 = cropFragment.binding;
            Objects.requireNonNull(binding2);
            binding2.cropImageView.setFixedAspectRatio(false);
            return;
        }
        CropBinding binding3 = cropFragment.binding;
        Objects.requireNonNull(binding3);
        binding3.cropImageView.setFixedAspectRatio(true);
    }
}
