/*
 * Connects the crop screen's shape picker and crop completion to CropFragment. Shape choices
 * reconfigure the crop view, and a finished crop passes a saved Uri, or null, on to the fragment's
 * result navigation.
 */
package stickers.lol.async;

import com.theartofdev.edmodo.cropper.CropImageView;

import java.util.Objects;

import android.net.Uri;

import databinding.FragmentCropBinding;
import shape.ShapeAdapter;
import stickers.lol.frg.CropFragment;

/**
 * Applies the chosen crop shape and sets the fragment's cropMode to 3; a finished crop is saved and
 * handed to the editor.
 */
public final class CropImageListener implements CropImageView.OnCropImageCompleteListener, ShapeAdapter.OnShapeSelectedListener {
    public final CropFragment fragment;

    public CropImageListener(CropFragment cropFragment) {
        this.fragment = cropFragment;
    }

    public final void onShapeSelected(CropImageView.CropShape cropShape) {
        CropFragment cropFragment = this.fragment;
        cropFragment.cropMode = 3;
        cropShape.toString();
        FragmentCropBinding binding = cropFragment.binding;
        Objects.requireNonNull(binding);
        binding.cropImageView.setCropShape(cropShape);
        // OVAL and RECTANGLE crops can be stretched freely; every other shape gets a fixed aspect
        // ratio. The early return stops the fixed setting from overriding the free one.
        if (cropShape == CropImageView.CropShape.OVAL || cropShape == CropImageView.CropShape.RECTANGLE) {
            FragmentCropBinding binding2 = cropFragment.binding;
            Objects.requireNonNull(binding2);
            binding2.cropImageView.setFixedAspectRatio(false);
            return;
        }
        FragmentCropBinding binding3 = cropFragment.binding;
        Objects.requireNonNull(binding3);
        binding3.cropImageView.setFixedAspectRatio(true);
    }

    @Override
    public final void onCropImageComplete(CropImageView view, CropImageView.CropResult result) {
        // A null bitmap skips saving and passes a null Uri to navigateToResult, so the next step
        // receives null instead of a file.
        Uri uri = result.getBitmap() == null ? null : this.fragment.saveBitmapToUri(result.getBitmap());
        this.fragment.navigateToResult(uri);
    }
}
