/*
 * Holds the views of fragment_editor_draw: two toggle groups, a list, four sliders and an image.
 * The four sliders and the image are each also reachable under a second field name, and the
 * constructor stores each of them under both names, so the two names point at the same object.
 */
package bindings;

import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButtonToggleGroup;
import com.google.android.material.slider.Slider;

/**
 * View binding of fragment_editor_draw. The mode listener reads the sliders under second names:
 * eraserSizeSlider, opacitySlider (the line alpha), brushSizeSlider (the line size),
 * imageSizeSlider, and brushOptions (the opacity icon).
 */
public final class DrawBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final MaterialButtonToggleGroup drawTypeGroup;
    public final MaterialButtonToggleGroup drawingModeGroup;
    public final Slider eraserSizeSeekBar;
    public final Slider imageSizeSeekBar;
    public final RecyclerView itemsRecyclerView;
    public final Slider lineAlphaSeekBar;
    public final Slider lineSizeSeekBar;
    public final ImageView opacityImage;

    public final Slider eraserSizeSlider;
    public final Slider opacitySlider;
    public final Slider brushSizeSlider;
    public final Slider imageSizeSlider;
    public final ImageView brushOptions;

    /**
     * Arguments are positional and four of them are Slider, so swapping two slider arguments
     * compiles and wires both names of each to the wrong view.
     */
    public DrawBinding(ConstraintLayout rootView, MaterialButtonToggleGroup drawTypeGroup,
                       MaterialButtonToggleGroup drawingModeGroup, Slider eraserSizeSeekBar, Slider imageSizeSeekBar,
                       RecyclerView itemsRecyclerView, Slider lineAlphaSeekBar, Slider lineSizeSeekBar,
                       ImageView opacityImage) {
        this.rootView = rootView;
        this.drawTypeGroup = drawTypeGroup;
        this.drawingModeGroup = drawingModeGroup;
        this.eraserSizeSeekBar = eraserSizeSeekBar;
        this.imageSizeSeekBar = imageSizeSeekBar;
        this.itemsRecyclerView = itemsRecyclerView;
        this.lineAlphaSeekBar = lineAlphaSeekBar;
        this.lineSizeSeekBar = lineSizeSeekBar;
        this.opacityImage = opacityImage;
        // These assignments copy references, not views: a value or listener set through
        // eraserSizeSlider is also on eraserSizeSeekBar, and changing one constructor argument
        // moves both names.
        this.eraserSizeSlider = eraserSizeSeekBar;
        this.opacitySlider = lineAlphaSeekBar;
        this.brushSizeSlider = lineSizeSeekBar;
        this.imageSizeSlider = imageSizeSeekBar;
        this.brushOptions = opacityImage;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
