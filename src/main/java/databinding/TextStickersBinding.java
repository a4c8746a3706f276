/*
 * Holds the text stickers screen's views as public final fields. Each field is set once from the
 * constructor argument of the same name, with no lookup, cast or null check. The caller has to
 * find the views itself and pass them in parameter order, and getRoot returns the
 * CoordinatorLayout given as rootView.
 */
package databinding;

import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.button.MaterialButton;

/** View binding of fragment_text_stickers (TextStickersFragment looks the views up and builds this). */
public final class TextStickersBinding implements ViewBinding {
    public final CoordinatorLayout rootView;
    public final AppBarLayout mainAppBar;
    public final CollapsingToolbarLayout mainCol;
    public final RecyclerView packDetailsRecyclerview;
    public final ProgressBar packsDetailsProgressBar;
    public final Toolbar trendingToolbar;
    public final MaterialButton tryAgain;
    public final LinearLayout tryAgainPanel;

    /**
     * The parameters are positional, and nothing is aliased here, so each field refers to exactly
     * the view passed for it. tryAgain and tryAgainPanel are separate parameters and may be
     * handled independently.
     */
    public TextStickersBinding(CoordinatorLayout rootView, AppBarLayout mainAppBar,
            CollapsingToolbarLayout mainCol, RecyclerView packDetailsRecyclerview,
            ProgressBar packsDetailsProgressBar, Toolbar trendingToolbar, MaterialButton tryAgain,
            LinearLayout tryAgainPanel) {
        this.rootView = rootView;
        this.mainAppBar = mainAppBar;
        this.mainCol = mainCol;
        this.packDetailsRecyclerview = packDetailsRecyclerview;
        this.packsDetailsProgressBar = packsDetailsProgressBar;
        this.trendingToolbar = trendingToolbar;
        this.tryAgain = tryAgain;
        this.tryAgainPanel = tryAgainPanel;
    }

    @Override
    public CoordinatorLayout getRoot() {
        return rootView;
    }
}
