/*
 * Ties the color list to a switch: the checked state is applied as both the clickable and enabled
 * flags of the fragment's RecyclerView, and switching off also reports a null color to the
 * fragment's color listener when one is set.
 */
package app.editor.callbacks;

import android.widget.CompoundButton;

import androidx.recyclerview.widget.RecyclerView;

import listeners.ColorCallback;
import viewbinding.ColorListBinding;

public final class RecyclerToggleListener implements CompoundButton.OnCheckedChangeListener {
    public final BorderFragment owner;

    public RecyclerToggleListener(BorderFragment borderFragment) {
        this.owner = borderFragment;
    }
    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean z) {
        int defaultIndex = BorderFragment.defaultIndex;
        BorderFragment owner = this.owner;
        ColorListBinding binding = owner.binding;
        kotlin.jvm.internal.Intrinsics.checkNotNull(binding);
        ((RecyclerView) binding.colorList).setClickable(z);
        ColorListBinding binding2 = owner.binding;
        kotlin.jvm.internal.Intrinsics.checkNotNull(binding2);
        ((RecyclerView) binding2.colorList).setEnabled(z);
        // Only the off case notifies the listener; switching on sends no color.
        if (!z) {
            ColorCallback colorCallback = owner.colorSelectedListener;
            if (colorCallback != null) {
                colorCallback.onColorSelected(null);
            }
        }
    }
}
