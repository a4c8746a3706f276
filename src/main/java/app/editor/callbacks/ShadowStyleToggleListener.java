/*
 * Applies the shadow choice from a toggle group to the text style currently selected in the owning
 * fragment. The no-shadow, first and second shadow buttons map to PLAIN, OUTLINE and TEXT_3D; only
 * the checked event of each acts, and any other button id is ignored. After the change the style
 * is published through the text style view model, and for the two shadowed styles the color
 * adapter's highlight is first reset from the style's border color.
 */
package app.editor.callbacks;

import com.google.android.material.button.MaterialButtonToggleGroup;

import adapters.ColorAdapter;
import stickers.lol.R;
import stickers.lol.maker.models.EditorTextStyle;
import stickers.lol.maker.models.TextStyleViewModel;
import styles.ShadowStyle;

public final class ShadowStyleToggleListener implements MaterialButtonToggleGroup.OnButtonCheckedListener {
    public final TextColorFragment owner;

    public ShadowStyleToggleListener(TextColorFragment textColorFragment) {
        this.owner = textColorFragment;
    }
    @Override
    public final void onButtonChecked(MaterialButtonToggleGroup group, int i, boolean z) {
        int defaultIndex = TextColorFragment.defaultIndex;
        TextColorFragment owner = this.owner;
        EditorTextStyle editorTextStyle = owner.selectedStyle;
        // No selected style means there is nothing to change, so every event is ignored.
        if (!(editorTextStyle == null)) {
            if (i != R.id.no_shadow2) {
                if (i == R.id.shadow_12) {
                    if (!z) {
                        return;
                    }
                    // requireContext throws if the fragment is not attached when the button
                    // changes.
                    editorTextStyle.setShadowStyle(ShadowStyle.OUTLINE, owner.requireContext());
                    ColorAdapter adapter = owner.colorAdapter;
                    kotlin.jvm.internal.Intrinsics.checkNotNull(adapter);
                    EditorTextStyle borderStyle = owner.selectedStyle;
                    kotlin.jvm.internal.Intrinsics.checkNotNull(borderStyle);
                    // Read after setShadowStyle so the highlight matches whatever border color the
                    // style has now; checkNotNull throws if the fragment has no color adapter yet.
                    adapter.setSelectedColor(borderStyle.getBorderColor());
                    TextStyleViewModel textStyleViewModel = owner.getTextStyleViewModel();
                    EditorTextStyle editorTextStyle2 = owner.selectedStyle;
                    kotlin.jvm.internal.Intrinsics.checkNotNull(editorTextStyle2);
                    textStyleViewModel.selectItem(editorTextStyle2);
                } else if (i == R.id.shadow_22) {
                    if (!z) {
                        return;
                    }
                    editorTextStyle.setShadowStyle(ShadowStyle.TEXT_3D, owner.requireContext());
                    ColorAdapter adapter2 = owner.colorAdapter;
                    kotlin.jvm.internal.Intrinsics.checkNotNull(adapter2);
                    EditorTextStyle borderStyle2 = owner.selectedStyle;
                    kotlin.jvm.internal.Intrinsics.checkNotNull(borderStyle2);
                    adapter2.setSelectedColor(borderStyle2.getBorderColor());
                    TextStyleViewModel textStyleViewModel2 = owner.getTextStyleViewModel();
                    EditorTextStyle editorTextStyle3 = owner.selectedStyle;
                    kotlin.jvm.internal.Intrinsics.checkNotNull(editorTextStyle3);
                    textStyleViewModel2.selectItem(editorTextStyle3);
                }
            } else if (!z) {
                return;
            } else {
                // Plain style leaves the color adapter's highlight untouched.
                editorTextStyle.setShadowStyle(ShadowStyle.PLAIN, owner.requireContext());
                TextStyleViewModel textStyleViewModel3 = owner.getTextStyleViewModel();
                EditorTextStyle editorTextStyle4 = owner.selectedStyle;
                kotlin.jvm.internal.Intrinsics.checkNotNull(editorTextStyle4);
                textStyleViewModel3.selectItem(editorTextStyle4);
            }
        }
    }
}
