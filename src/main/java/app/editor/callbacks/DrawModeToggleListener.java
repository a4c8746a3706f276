/*
 * Switches the drawing panel between draw and erase modes when a button in a toggle group changes.
 * Choosing erase saves the current draw type into the fragment's drawType field and sets the style
 * to ERASE. Choosing draw writes that saved type back, so the two branches depend on each other
 * through that field. Each branch shows the controls that fit its mode, loads their values from
 * the shared drawStyle, and every event ends by handing drawStyle to the style view model.
 */
package app.editor.callbacks;

import android.view.View;

import com.google.android.material.button.MaterialButtonToggleGroup;

import bindings.DrawBinding;
import stickers.lol.R;
import stickers.lol.maker.frg.EditorDrawFragment;
import stickers.lol.maker.photoeditor.BrushDrawingView;

public final class DrawModeToggleListener implements MaterialButtonToggleGroup.OnButtonCheckedListener {
    /**
     * Fragment whose binding, drawType and drawStyle are read and changed; each checkNotNull on
     * its binding throws if the view binding has been cleared, so events must arrive only while
     * the view exists.
     */
    public final EditorDrawFragment owner;

    public DrawModeToggleListener(EditorDrawFragment editorDrawFragment) {
        this.owner = editorDrawFragment;
    }
    @Override
    public final void onButtonChecked(MaterialButtonToggleGroup group, int i, boolean z) {
        int invalidPosition = EditorDrawFragment.INVALID_POSITION;
        EditorDrawFragment owner = this.owner;
        if (i == R.id.drawMode) {
            // Unchecking the draw button does nothing here; only the newly checked button drives
            // the layout.
            if (z) {
                // Puts back the type stored when erase mode was entered, since the style holds
                // ERASE while erasing.
                owner.getDrawStyle().setDrawType(owner.drawType);
                DrawBinding binding = owner.binding;
                kotlin.jvm.internal.Intrinsics.checkNotNull(binding);
                binding.drawTypeGroup.setVisibility(View.VISIBLE);
                DrawBinding binding2 = owner.binding;
                kotlin.jvm.internal.Intrinsics.checkNotNull(binding2);
                binding2.eraserSizeSlider.setVisibility(View.GONE);
                DrawBinding binding3 = owner.binding;
                kotlin.jvm.internal.Intrinsics.checkNotNull(binding3);
                binding3.opacitySlider.setValue(owner.getDrawStyle().getOpacity());
                // The saved type's ordinal picks the size controls: 0 shows brush size, opacity
                // and brush options, 2 shows image size, and any other ordinal leaves those views
                // as they were.
                int ordinal = owner.drawType.ordinal();
                if (ordinal == 0) {
                    DrawBinding binding4 = owner.binding;
                    kotlin.jvm.internal.Intrinsics.checkNotNull(binding4);
                    binding4.brushSizeSlider.setValue(owner.getDrawStyle().getBrushSize());
                    DrawBinding binding5 = owner.binding;
                    kotlin.jvm.internal.Intrinsics.checkNotNull(binding5);
                    binding5.brushSizeSlider.setVisibility(View.VISIBLE);
                    DrawBinding binding6 = owner.binding;
                    kotlin.jvm.internal.Intrinsics.checkNotNull(binding6);
                    binding6.opacitySlider.setVisibility(View.VISIBLE);
                    DrawBinding binding7 = owner.binding;
                    kotlin.jvm.internal.Intrinsics.checkNotNull(binding7);
                    binding7.brushOptions.setVisibility(View.VISIBLE);
                } else if (ordinal == 2) {
                    DrawBinding binding8 = owner.binding;
                    kotlin.jvm.internal.Intrinsics.checkNotNull(binding8);
                    binding8.imageSizeSlider.setValue(owner.getDrawStyle().getImageSize());
                    DrawBinding binding9 = owner.binding;
                    kotlin.jvm.internal.Intrinsics.checkNotNull(binding9);
                    binding9.imageSizeSlider.setVisibility(View.VISIBLE);
                }
            }
        } else if (i == R.id.eraseMode && z) {
            // Must come before the ERASE assignment below; in the other order the saved type would
            // be ERASE and returning to draw mode would keep erasing.
            owner.drawType = owner.getDrawStyle().getDrawType();
            owner.getDrawStyle().setDrawType(BrushDrawingView.BrushDrawMode.ERASE);
            DrawBinding binding10 = owner.binding;
            kotlin.jvm.internal.Intrinsics.checkNotNull(binding10);
            binding10.drawTypeGroup.setVisibility(View.GONE);
            DrawBinding binding11 = owner.binding;
            kotlin.jvm.internal.Intrinsics.checkNotNull(binding11);
            // INVISIBLE keeps these controls' space, so the layout does not shift. The type
            // group uses GONE instead.
            binding11.brushSizeSlider.setVisibility(View.INVISIBLE);
            DrawBinding binding12 = owner.binding;
            kotlin.jvm.internal.Intrinsics.checkNotNull(binding12);
            binding12.opacitySlider.setVisibility(View.INVISIBLE);
            DrawBinding binding13 = owner.binding;
            kotlin.jvm.internal.Intrinsics.checkNotNull(binding13);
            binding13.imageSizeSlider.setVisibility(View.INVISIBLE);
            DrawBinding binding14 = owner.binding;
            kotlin.jvm.internal.Intrinsics.checkNotNull(binding14);
            binding14.brushOptions.setVisibility(View.INVISIBLE);
            DrawBinding binding15 = owner.binding;
            kotlin.jvm.internal.Intrinsics.checkNotNull(binding15);
            // Only the eraser slider is shown, and its value comes from the style's own eraser
            // size.
            binding15.eraserSizeSlider.setVisibility(View.VISIBLE);
            DrawBinding binding16 = owner.binding;
            kotlin.jvm.internal.Intrinsics.checkNotNull(binding16);
            binding16.eraserSizeSlider.setValue(owner.getDrawStyle().getEraserSize());
        }
        // Runs for every event, including unchecks and other button ids, so observers of the view
        // model receive the current style after each change.
        owner.getStyleViewModel().selectItem(owner.getDrawStyle());
    }
}
