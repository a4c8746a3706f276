/*
 * Does the same steps as TabClickListener2, but on stickersTabLayout and ssScroll. It selects the
 * tab at the constructor's index through the public getTabAt and selectTab calls, then scrolls
 * toward the tapped view. A null binding throws before any tab is selected.
 */
package app.editor.callbacks;

import android.view.View;

import com.google.android.material.tabs.TabLayout;

import stickers.lol.maker.frg.EditorFragment;
import utils.FileUtils;
import kotlin.jvm.internal.Intrinsics;
import databinding.EditorBinding;

public final class TabScrollListener implements View.OnClickListener {
    public final EditorFragment fragment;
    public final int tabIndex;

    public TabScrollListener(EditorFragment fragment, int tabIndex) {
        this.fragment = fragment;
        this.tabIndex = tabIndex;
    }

    @Override
    public final void onClick(View view) {
        EditorFragment frg = fragment;
        EditorBinding viewBinding = frg.binding;
        Intrinsics.checkNotNull(viewBinding);
        EditorBinding viewBinding2 = frg.binding;
        Intrinsics.checkNotNull(viewBinding2);
        TabLayout.Tab tabAt = viewBinding2.stickersTabLayout.getTabAt(tabIndex);
        viewBinding.stickersTabLayout.selectTab(tabAt, true);
        // Scroll so that the tapped view ends up in the middle of the screen
        int left = view.getLeft() - (FileUtils.getScreenWidth() / 2);
        int right = left + (view.getWidth() / 2);
        EditorBinding viewBinding4 = frg.binding;
        Intrinsics.checkNotNull(viewBinding4);
        viewBinding4.ssScroll.smoothScrollTo(right, 0);
    }
}
