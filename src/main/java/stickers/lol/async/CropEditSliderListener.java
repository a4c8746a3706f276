/*
 * Relays slider value changes to a brush size, with kind choosing the target. Kind 0 sets the
 * brush size on the crop-adjust draw view and resizes its picker preview. Other values write the
 * size into an editor draw fragment's style, pass that style to the style view model's selectItem,
 * and notify the tool controller when there is one. The callback a receives the slider as Object
 * and hands every call to setBrushSize2.
 */
package stickers.lol.async;

import android.util.TypedValue;

import androidx.fragment.app.Fragment;

import com.google.android.material.slider.Slider;

import java.util.Objects;

import databinding.CropAdjustBinding;
import util.DrawToolController;
import stickers.lol.frg.CropAdjustFragment;
import stickers.lol.maker.frg.EditorDrawFragment;

public final class CropEditSliderListener implements bb.a_2 {
    public final Fragment fragment;
    public final int kind;

    public CropEditSliderListener(int i, Fragment fragment) {
        this.kind = i;
        this.fragment = fragment;
    }

    @Override
    public final void a(Object obj, float f, boolean z) {
        switch (this.kind) {
            default:
                setBrushSize2((Slider) obj, f);
                return;
        }
    }

    public final void setBrushSize2(Slider slider, float f) {
        int i = this.kind;
        Fragment currentFragment = this.fragment;
        switch (i) {
            case 0:
                CropAdjustFragment cropAdjustFragment = (CropAdjustFragment) currentFragment;
                CropAdjustBinding binding = cropAdjustFragment.binding;
                Objects.requireNonNull(binding);
                binding.drawView.setBrushSize(f);
                CropAdjustBinding binding2 = cropAdjustFragment.binding;
                Objects.requireNonNull(binding2);
                // Unit 1 is TypedValue.COMPLEX_UNIT_DIP, so f is read as dp and converted to
                // pixels for the preview; for example, 10 at density 2.0 gives 20 pixels.
                float applyDimension = TypedValue.applyDimension(1, f, cropAdjustFragment.u().getDisplayMetrics());
                binding2.pickerView.setDrawSize(applyDimension);
                return;
            default:
                EditorDrawFragment editorDrawFragment = (EditorDrawFragment) currentFragment;
                editorDrawFragment.getDrawStyle().setBrushSize(f);
                editorDrawFragment.getStyleViewModel().selectItem(editorDrawFragment.getDrawStyle());
                DrawToolController drawToolController = editorDrawFragment.progressHelper;
                // The controller may be null; in that case only the style and view model are
                // updated.
                if (drawToolController != null) {
                    drawToolController.onBrushSizeChanged(f);
                }
                return;
        }
    }
}
