/*
 * Carries the fragment_cats views: a CoordinatorLayout root, a progress indicator, two lists, two
 * buttons, a toolbar and an AppBarLayout, each stored as given by the public constructor.
 */
package databinding;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.progressindicator.CircularProgressIndicator;

/** View binding of fragment_cats (CatsFragment looks the views up itself). */
public final class CatsFragmentBinding implements ViewBinding {
    public final CoordinatorLayout rootView;
    public final CircularProgressIndicator catsProgressBar;
    public final RecyclerView catsRecyclerView;
    public final MaterialButton favButton;
    public final Toolbar homeToolbar;
    public final AppBarLayout mainAppBar;
    public final MaterialButton myPacksButton;
    public final RecyclerView searchRecyclerview;

    /**
     * The two RecyclerView and two MaterialButton parameters share types, so catsRecyclerView
     * before searchRecyclerview and favButton before myPacksButton must keep this order; a swap
     * compiles and crosses the fields.
     */
    public CatsFragmentBinding(CoordinatorLayout rootView, CircularProgressIndicator catsProgressBar,
            RecyclerView catsRecyclerView, MaterialButton favButton, Toolbar homeToolbar,
            AppBarLayout mainAppBar, MaterialButton myPacksButton, RecyclerView searchRecyclerview) {
        this.rootView = rootView;
        this.catsProgressBar = catsProgressBar;
        this.catsRecyclerView = catsRecyclerView;
        this.favButton = favButton;
        this.homeToolbar = homeToolbar;
        this.mainAppBar = mainAppBar;
        this.myPacksButton = myPacksButton;
        this.searchRecyclerview = searchRecyclerview;
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
