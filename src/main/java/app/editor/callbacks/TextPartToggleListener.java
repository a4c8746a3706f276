/*
 * Switches the text color panel between editing the border, the font and the label of the selected
 * text style. The chosen part is stored in the fragment's editMode, which SliderChangeListener
 * reads to decide what a slider move changes. Border and label each build a fresh horizontal
 * layout manager and a fresh ColorAdapter, store that adapter in the fragment's colorAdapter,
 * attach a part-specific color click listener, load the slider from the style and scroll the list
 * to the highlighted color. Font is left to the fragment's setupColorPicker, and only checked
 * events act.
 */
package app.editor.callbacks;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButtonToggleGroup;

import adapters.ColorAdapter;
import databinding.OpacityViewModel;
import app.sticker.ElementType;
import stickers.lol.R;
import stickers.lol.maker.models.EditorTextStyle;

public final class TextPartToggleListener implements MaterialButtonToggleGroup.OnButtonCheckedListener {
    public final TextColorFragment owner;

    public TextPartToggleListener(TextColorFragment textColorFragment) {
        this.owner = textColorFragment;
    }
    @Override
    public final void onButtonChecked(MaterialButtonToggleGroup group, int i, boolean z) {
        int defaultIndex = TextColorFragment.defaultIndex;
        TextColorFragment owner = this.owner;
        // Buttons fire for both check and uncheck; each branch returns on uncheck so only the
        // newly chosen part is set up.
        if (i == R.id.border_color_btn) {
            if (!z) {
                return;
            }
            owner.editMode = ElementType.BORDER;
            OpacityViewModel binding = owner.binding;
            kotlin.jvm.internal.Intrinsics.checkNotNull(binding);
            // Border mode hides the slider, its icon and its value text; the label branch shows
            // all three again.
            binding.valueSlider.setVisibility(View.GONE);
            OpacityViewModel binding2 = owner.binding;
            kotlin.jvm.internal.Intrinsics.checkNotNull(binding2);
            binding2.sliderIcon.setVisibility(View.GONE);
            OpacityViewModel binding3 = owner.binding;
            kotlin.jvm.internal.Intrinsics.checkNotNull(binding3);
            binding3.valueText.setVisibility(View.GONE);
            owner.requireActivity();
            // A new manager per switch, horizontal and not reversed; it is kept locally so the
            // scroll at the end can use it.
            LinearLayoutManager manager = new LinearLayoutManager(owner.requireContext(), RecyclerView.HORIZONTAL, false);
            OpacityViewModel binding4 = owner.binding;
            kotlin.jvm.internal.Intrinsics.checkNotNull(binding4);
            binding4.colorRecycler.setLayoutManager(manager);
            // Replaces the fragment's adapter, so later calls through colorAdapter, such as those
            // in ShadowStyleToggleListener, reach this border adapter.
            ColorAdapter borderAdapter = owner.colorAdapter = new ColorAdapter(owner.requireActivity(), 2);
            EditorTextStyle editorTextStyle = owner.selectedStyle;
            if (!(editorTextStyle == null)) {
                // Highlights the style's current border color; with no selected style nothing is
                // highlighted.
                borderAdapter.setSelectedColor(editorTextStyle.getBorderColor());
            }
            OpacityViewModel binding5 = owner.binding;
            kotlin.jvm.internal.Intrinsics.checkNotNull(binding5);
            binding5.sliderIcon.setImageResource(R.drawable.format_text_variant_outline);
            ColorAdapter adapter = owner.colorAdapter;
            kotlin.jvm.internal.Intrinsics.checkNotNull(adapter);
            // Color taps on this adapter go to BorderColorListener until another part replaces the
            // adapter.
            adapter.colorClickListener = new BorderColorListener(owner);
            OpacityViewModel binding6 = owner.binding;
            kotlin.jvm.internal.Intrinsics.checkNotNull(binding6);
            binding6.colorRecycler.setAdapter(owner.colorAdapter);
            if (owner.selectedStyle != null) {
                OpacityViewModel binding7 = owner.binding;
                kotlin.jvm.internal.Intrinsics.checkNotNull(binding7);
                EditorTextStyle editorTextStyle2 = owner.selectedStyle;
                kotlin.jvm.internal.Intrinsics.checkNotNull(editorTextStyle2);
                // The slider is loaded with the border width even though it is hidden at this
                // point.
                float borderWidth = editorTextStyle2.getBorderWidth();
                binding7.valueSlider.setValue(borderWidth);
                OpacityViewModel binding8 = owner.binding;
                kotlin.jvm.internal.Intrinsics.checkNotNull(binding8);
                EditorTextStyle editorTextStyle3 = owner.selectedStyle;
                kotlin.jvm.internal.Intrinsics.checkNotNull(editorTextStyle3);
                double width = editorTextStyle3.getBorderWidth();
                // Math.round would turn NaN into 0, so a NaN width is rejected with an exception
                // instead; otherwise 2.4 shows "2" and 3.5 shows "4".
                if (Double.isNaN(width)) {
                    throw new IllegalArgumentException("Cannot round NaN value.");
                }
                binding8.valueText.setText(String.valueOf(Math.round(width)));
            }
            ColorAdapter adapter2 = owner.colorAdapter;
            kotlin.jvm.internal.Intrinsics.checkNotNull(adapter2);
            // A negative selected position skips the scroll.
            int f = adapter2.getSelectedPosition();
            if (f < 0) {
                return;
            }
            manager.scrollToPosition(f);
            return;
        }
        if (i == R.id.font_color_btn) {
            if (!z) {
                return;
            }
            // The font part is set up entirely by setupColorPicker.
            owner.setupColorPicker();
        } else if (i == R.id.label_color_btn) {
            if (!z) {
                return;
            }
            owner.editMode = ElementType.LABEL;
            OpacityViewModel binding10 = owner.binding;
            kotlin.jvm.internal.Intrinsics.checkNotNull(binding10);
            // Label mode hides the shadow group and title, which the border branch leaves as they
            // are.
            binding10.shadowGroup.setVisibility(View.GONE);
            OpacityViewModel binding11 = owner.binding;
            kotlin.jvm.internal.Intrinsics.checkNotNull(binding11);
            binding11.shadowTitle.setVisibility(View.GONE);
            owner.requireActivity();
            LinearLayoutManager manager2 = new LinearLayoutManager(owner.requireContext(), RecyclerView.HORIZONTAL, false);
            OpacityViewModel binding12 = owner.binding;
            kotlin.jvm.internal.Intrinsics.checkNotNull(binding12);
            binding12.colorRecycler.setLayoutManager(manager2);
            // Same replacement of colorAdapter as in the border branch, with a different second
            // argument.
            ColorAdapter labelAdapter = owner.colorAdapter = new ColorAdapter(owner.requireActivity(), 3);
            EditorTextStyle editorTextStyle4 = owner.selectedStyle;
            if (!(editorTextStyle4 == null)) {
                labelAdapter.setSelectedColor(editorTextStyle4.getLabelColor());
            }
            OpacityViewModel binding13 = owner.binding;
            kotlin.jvm.internal.Intrinsics.checkNotNull(binding13);
            binding13.sliderIcon.setImageResource(R.drawable.ic_opacity_24px);
            OpacityViewModel binding14 = owner.binding;
            kotlin.jvm.internal.Intrinsics.checkNotNull(binding14);
            binding14.sliderIcon.setVisibility(View.VISIBLE);
            OpacityViewModel binding15 = owner.binding;
            kotlin.jvm.internal.Intrinsics.checkNotNull(binding15);
            binding15.valueSlider.setVisibility(View.VISIBLE);
            OpacityViewModel binding16 = owner.binding;
            kotlin.jvm.internal.Intrinsics.checkNotNull(binding16);
            binding16.valueText.setVisibility(View.VISIBLE);
            ColorAdapter adapter3 = owner.colorAdapter;
            if (adapter3 != null) {
                adapter3.colorClickListener = new LabelColorListener(owner);
            }
            OpacityViewModel binding17 = owner.binding;
            kotlin.jvm.internal.Intrinsics.checkNotNull(binding17);
            binding17.colorRecycler.setAdapter(owner.colorAdapter);
            EditorTextStyle editorTextStyle5 = owner.selectedStyle;
            if (!(editorTextStyle5 == null)) {
                // Converts the 0 to 255 alpha to a 0 to 100 percentage: alpha 128 gives 128 / 255
                // * 100 = 50.2, rounded to 50, and 255 gives 100.
                int round = Math.round((editorTextStyle5.getLabelColor().getAlpha() / 255.0f) * 100);
                OpacityViewModel binding18 = owner.binding;
                kotlin.jvm.internal.Intrinsics.checkNotNull(binding18);
                binding18.valueSlider.setValue(round);
                OpacityViewModel binding19 = owner.binding;
                kotlin.jvm.internal.Intrinsics.checkNotNull(binding19);
                binding19.valueText.setText(String.valueOf(round));
            }
            ColorAdapter adapter4 = owner.colorAdapter;
            kotlin.jvm.internal.Intrinsics.checkNotNull(adapter4);
            int f2 = adapter4.getSelectedPosition();
            if (f2 < 0) {
                return;
            }
            OpacityViewModel binding20 = owner.binding;
            kotlin.jvm.internal.Intrinsics.checkNotNull(binding20);
            // Scrolls through the RecyclerView, to the same effect as scrolling its layout
            // manager.
            binding20.colorRecycler.scrollToPosition(f2);
        }
    }
}
