/*
 * Turns user moves of the fragment's value slider into edits of the selected text style. The
 * fragment's editMode ordinal decides what the value means: text color alpha for 0, border width
 * for 1, label color alpha for 2. The number beside the slider is updated first, and the edited
 * style is then published through the text style view model.
 */
package app.editor.callbacks;

import com.google.android.material.slider.Slider;

import databinding.OpacityViewModel;
import app.sticker.ElementType;
import stickers.lol.maker.models.ColorModel;
import stickers.lol.maker.models.EditorTextStyle;
import stickers.lol.maker.models.TextStyleViewModel;

public final class SliderChangeListener implements com.google.android.material.slider.Slider.OnChangeListener {
    public final TextColorFragment owner;

    public SliderChangeListener(TextColorFragment textColorFragment) {
        this.owner = textColorFragment;
    }
    @Override
    public final void onValueChange(com.google.android.material.slider.Slider obj, float f, boolean z) {
        Slider slider = (Slider) obj;
        int defaultIndex = TextColorFragment.defaultIndex;
        TextColorFragment owner = this.owner;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(slider, "slider");
        // Only user changes count; Slider reports setValue calls from code, such as those in
        // TextPartToggleListener, with fromUser false, so loading a value never writes it back.
        if (z) {
            OpacityViewModel binding = owner.binding;
            kotlin.jvm.internal.Intrinsics.checkNotNull(binding);
            // Example: a value of 37.6 shows "38" here through Math.round, while the alpha lines
            // below store 37 because the int cast truncates.
            binding.valueText.setText(String.valueOf(Math.round(f)));
            ElementType elementType = owner.editMode;
            ColorModel colorModel = null;
            int ordinal = elementType.ordinal();
            if (ordinal == 0) {
                EditorTextStyle editorTextStyle = owner.selectedStyle;
                if (editorTextStyle != null) {
                    colorModel = editorTextStyle.getTextColor();
                }
                // A missing style leaves colorModel null, so the alpha step is skipped.
                if (colorModel != null) {
                    colorModel.setAlpha((int) f);
                }
            } else if (ordinal == 1) {
                EditorTextStyle editorTextStyle2 = owner.selectedStyle;
                if (editorTextStyle2 != null) {
                    editorTextStyle2.setBorderWidth(f);
                }
            } else if (ordinal == 2) {
                EditorTextStyle labelStyle = owner.selectedStyle;
                if (labelStyle != null) {
                    colorModel = labelStyle.getLabelColor();
                }
                if (colorModel != null) {
                    colorModel.setAlpha((int) f);
                }
            }
            TextStyleViewModel textStyleViewModel = owner.getTextStyleViewModel();
            EditorTextStyle editorTextStyle3 = owner.selectedStyle;
            // Unlike the branches above, this step needs a selected style; checkNotNull throws
            // when it is null.
            kotlin.jvm.internal.Intrinsics.checkNotNull(editorTextStyle3);
            textStyleViewModel.selectItem(editorTextStyle3);
        }
    }
}
