/*
 * Holds the views of the home screen, whose root is a CoordinatorLayout, for a fragment that looks
 * them up and passes them in. Besides the nine supplied views, the constructor fills five alias
 * fields, so the class exposes fourteen fields that refer to nine distinct views.
 */
package databinding;

import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

/**
 * View binding of fragment_home (the older HomeFragment looks the views up itself). Its helpers
 * read the same views under older names: mna and newItemsView (the favourites' "new" icon),
 * progressBar, content and contentView (the list and its progress bar).
 */
public final class FragmentHomeBinding implements ViewBinding {
    public final CoordinatorLayout root;
    public final ProgressBar catsProgressBar;
    public final RecyclerView catsRecyclerView;
    public final ImageView favNewIcon;
    public final CardView favSection;
    public final Toolbar homeToolbar;
    public final AppBarLayout mainAppBar;
    public final CollapsingToolbarLayout mainCol;
    public final CardView startsSection;
    public final ImageView mna;
    public final ImageView newItemsView;
    public final ProgressBar progressBar;
    public final RecyclerView content;
    public final RecyclerView contentView;

    public FragmentHomeBinding(CoordinatorLayout root, ProgressBar catsProgressBar, RecyclerView catsRecyclerView,
            ImageView favNewIcon, CardView favSection, Toolbar homeToolbar, AppBarLayout mainAppBar,
            CollapsingToolbarLayout mainCol, CardView startsSection) {
        this.root = root;
        this.catsProgressBar = catsProgressBar;
        this.catsRecyclerView = catsRecyclerView;
        this.favNewIcon = favNewIcon;
        this.favSection = favSection;
        this.homeToolbar = homeToolbar;
        this.mainAppBar = mainAppBar;
        this.mainCol = mainCol;
        this.startsSection = startsSection;
        // These five assignments copy references, not views. mna and newItemsView are the same
        // object as favNewIcon, and progressBar, content and contentView are the same objects as
        // the categories bar and list. Hiding or filling any one of them shows through its
        // aliases, and a null argument leaves every alias of it null too.
        this.mna = favNewIcon;
        this.newItemsView = favNewIcon;
        this.progressBar = catsProgressBar;
        this.content = catsRecyclerView;
        this.contentView = catsRecyclerView;
    }

    @Override
    public CoordinatorLayout getRoot() {
        return root;
    }
}
