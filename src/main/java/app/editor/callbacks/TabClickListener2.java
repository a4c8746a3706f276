/*
 * Selects the tab at the constructor's index in the editor's tabLayout, then smoothly scrolls
 * tabScrollView toward the tapped view. The binding is checked on each read, so a null binding
 * throws a NullPointerException before any tab is selected.
 */
package app.editor.callbacks;

import android.view.View;

import com.google.android.material.tabs.TabLayout;

import stickers.lol.maker.frg.EditorFragment;
import utils.FileUtils;
import kotlin.jvm.internal.Intrinsics;
import databinding.EditorBinding;

public final class TabClickListener2 implements View.OnClickListener {

    public final int tabIndex;
    public final EditorFragment fragment;

    public TabClickListener2(EditorFragment fragment, int tabIndex) {
        this.tabIndex = tabIndex;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        EditorFragment frg = fragment;
        EditorBinding viewBinding = frg.binding;
        Intrinsics.checkNotNull(viewBinding);
        EditorBinding viewBinding2 = frg.binding;
        Intrinsics.checkNotNull(viewBinding2);
        TabLayout.f_2 tabAt = viewBinding2.tabLayout.h(tabIndex);
        viewBinding.tabLayout.k(tabAt, true);
        // Scroll so that the tapped view ends up in the middle of the screen
        int left = view.getLeft() - (FileUtils.getScreenWidth() / 2);
        int right = left + (view.getWidth() / 2);
        EditorBinding viewBinding4 = frg.binding;
        Intrinsics.checkNotNull(viewBinding4);
        viewBinding4.tabScrollView.smoothScrollTo(right, 0);
    }
}
