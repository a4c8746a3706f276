/*
 * Opens and closes the border tab panel for the editor fragment, chosen by mode. Mode 0 puts away
 * the editing controls, text editor, sticker panel and bottom bar, selects the first border tab
 * and shows the tab panel. Any other mode brings the bottom bar back, hides the options panel and
 * clears the editing controls. Both share the 1000 ms debounce kept in the fragment's
 * lastActionTime with the other listeners here.
 */
package app.editor.callbacks;

import android.os.SystemClock;
import android.view.View;

import com.google.android.material.tabs.TabLayout;

import databinding.EditorBinding;
import photoeditor.PhotoEditor;
import stickers.lol.maker.frg.EditorFragment;

public final class TabClickListener implements View.OnClickListener {
    public final int mode;
    public final EditorFragment fragment;

    public TabClickListener(EditorFragment editorFragment, int i) {
        this.mode = i;
        this.fragment = editorFragment;
    }
    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0:
                EditorFragment fragment = this.fragment;
                // An accepted click stamps lastActionTime before any UI work, so a second tap
                // within the next second is dropped.
                if (SystemClock.elapsedRealtime() - fragment.lastActionTime >= 1000) {
                    fragment.lastActionTime = SystemClock.elapsedRealtime();
                    PhotoEditor photoEditor = fragment.photoEditorHelper;
                    if (photoEditor != null) {
                        photoEditor.hideEditingControls();
                    }
                    fragment.hideTextEditor();
                    fragment.hideStickerPanel();
                    // Hiding the bottom bar here pairs with showBottomBar in the other mode.
                    fragment.hideBottomBar();
                    EditorBinding binding = fragment.binding;
                    kotlin.jvm.internal.Intrinsics.checkNotNull(binding);
                    EditorBinding binding2 = fragment.binding;
                    kotlin.jvm.internal.Intrinsics.checkNotNull(binding2);
                    // Index 0 is the first tab; passing true to selectTab also moves the tab
                    // indicator.
                    TabLayout.Tab tab = binding2.borderTabLayout.getTabAt(0);
                    binding.borderTabLayout.selectTab(tab, true);
                    EditorBinding binding3 = fragment.binding;
                    kotlin.jvm.internal.Intrinsics.checkNotNull(binding3);
                    // This branch only ever shows the panel and never hides it.
                    if (binding3.tabPanel.getVisibility() != View.VISIBLE) {
                        EditorBinding binding4 = fragment.binding;
                        kotlin.jvm.internal.Intrinsics.checkNotNull(binding4);
                        binding4.tabPanel.setVisibility(View.VISIBLE);
                        return;
                    }
                    return;
                }
                return;
            default:
                // Same debounce as mode 0, read from the same field.
                EditorFragment fragment2 = this.fragment;
                if (SystemClock.elapsedRealtime() - fragment2.lastActionTime >= 1000) {
                    fragment2.lastActionTime = SystemClock.elapsedRealtime();
                    fragment2.showBottomBar();
                    EditorBinding binding5 = fragment2.binding;
                    kotlin.jvm.internal.Intrinsics.checkNotNull(binding5);
                    // GONE means the options panel takes no layout space while hidden.
                    binding5.optionsPanel.setVisibility(View.GONE);
                    PhotoEditor photoEditor2 = fragment2.photoEditorHelper;
                    if (photoEditor2 != null) {
                        photoEditor2.hideEditingControls();
                        return;
                    }
                    return;
                }
                return;
        }
    }
}
