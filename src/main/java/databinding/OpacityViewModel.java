/*
 * Holds the views of the text colour panel as the constructor receives them, then exposes several
 * of those views under extra names. The extra names are assigned from the same parameters, so each
 * alias is the very same object as its original. A slider value, text or listener set through one
 * name is therefore what every other name of that view reports. Two views share a type but are
 * distinct objects: shadowPanel and toggleGroup.
 */
package databinding;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.button.MaterialButtonToggleGroup;
import com.google.android.material.slider.Slider;

import stickers.lol.maker.views.ShadowDragBall;

/**
 * View binding of fragment_text_color (named like a view model in the code). The listeners read
 * several views under second names: colorRecycler, valueSlider/opacitySlider/alphaSlider,
 * sliderIcon, valueText/opacityValue, shadowGroup/shadowTitle, toggleButtonA (the border colour
 * button) and toggleButtonB (the font colour button).
 */
public final class OpacityViewModel implements ViewBinding {
    public final ConstraintLayout rootView;
    public final RecyclerView recyclerView;
    public final MaterialButton borderColorButton;
    public final MaterialButton fontColorButton;
    public final Slider slider;
    public final ImageView seekImage;
    public final TextView seekValueText;
    public final ShadowDragBall shadowBall;
    public final MaterialButtonToggleGroup shadowPanel;
    public final MaterialButtonToggleGroup toggleGroup;

    public final RecyclerView colorRecycler;
    public final Slider valueSlider;
    public final Slider opacitySlider;
    public final Slider alphaSlider;
    public final ImageView sliderIcon;
    public final TextView valueText;
    public final TextView opacityValue;
    public final MaterialButtonToggleGroup shadowGroup;
    public final MaterialButtonToggleGroup shadowTitle;
    public final MaterialButton toggleButtonA;
    public final MaterialButton toggleButtonB;

    /**
     * The constructor takes ten views. The eleven alias fields are not parameters, so no alias can
     * ever refer to a view different from its original.
     */
    public OpacityViewModel(ConstraintLayout rootView, RecyclerView recyclerView, MaterialButton borderColorButton,
                            MaterialButton fontColorButton, Slider slider, ImageView seekImage, TextView seekValueText,
                            ShadowDragBall shadowBall, MaterialButtonToggleGroup shadowPanel,
                            MaterialButtonToggleGroup toggleGroup) {
        this.rootView = rootView;
        this.recyclerView = recyclerView;
        this.borderColorButton = borderColorButton;
        this.fontColorButton = fontColorButton;
        this.slider = slider;
        this.seekImage = seekImage;
        this.seekValueText = seekValueText;
        this.shadowBall = shadowBall;
        this.shadowPanel = shadowPanel;
        this.toggleGroup = toggleGroup;
        // Each alias copies a parameter that has already been stored. A value set through
        // opacitySlider is what slider, valueSlider and alphaSlider return afterwards, and a null
        // parameter leaves all of its names null.
        this.colorRecycler = recyclerView;
        this.valueSlider = slider;
        this.opacitySlider = slider;
        this.alphaSlider = slider;
        this.sliderIcon = seekImage;
        this.valueText = seekValueText;
        this.opacityValue = seekValueText;
        this.shadowGroup = shadowPanel;
        this.shadowTitle = shadowPanel;
        // toggleButtonA is taken from borderColorButton and toggleButtonB from fontColorButton.
        // Swapping these two lines would swap which button each name reaches.
        this.toggleButtonA = borderColorButton;
        this.toggleButtonB = fontColorButton;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
