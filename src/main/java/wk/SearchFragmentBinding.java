/*
 * Binds fragment_search. inflate produces the view tree, and bind looks up six children by id and
 * passes them, in parameter order, to the public constructor. The constructor also fills four more
 * fields from the same arguments. progressBar and progress both hold searchProgressBar, so all
 * three names refer to one indicator, and showing or hiding it through any of them affects the
 * others.
 */
package wk;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import stickers.lol.R;

/**
 * View binding of fragment_search (SearchFragment). progressBar/progress, emptyStateView and packsRecycler are searchProgressBar, no_packs_text and searchRecyclerview under the names the search helpers read.
 */
public final class SearchFragmentBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final TextView noPacksText;
    public final TextInputLayout searchBarLayout;
    public final CircularProgressIndicator searchProgressBar;
    public final RecyclerView searchRecyclerview;
    public final TextInputEditText searchText;
    public final Toolbar searchToolbar;
    public final CircularProgressIndicator progressBar;
    public final CircularProgressIndicator progress;
    public final TextView emptyStateView;
    public final RecyclerView packsRecycler;

    /**
     * Public, so tests can pass in views directly. Arguments are stored without null checks.
     */
    public SearchFragmentBinding(ConstraintLayout rootView, TextView noPacksText, TextInputLayout searchBarLayout, CircularProgressIndicator searchProgressBar, RecyclerView searchRecyclerview, TextInputEditText searchText, Toolbar searchToolbar) {
        this.rootView = rootView;
        this.noPacksText = noPacksText;
        this.searchBarLayout = searchBarLayout;
        this.searchProgressBar = searchProgressBar;
        this.searchRecyclerview = searchRecyclerview;
        this.searchText = searchText;
        this.searchToolbar = searchToolbar;
        // Assigned from the parameter, not looked up again, so the three fields are always the
        // same object.
        this.progressBar = searchProgressBar;
        this.progress = searchProgressBar;
        this.emptyStateView = noPacksText;
        this.packsRecycler = searchRecyclerview;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static SearchFragmentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_search, parent, false);
        // The root is added by hand after a non-attaching inflate. A null parent with
        // attachToParent true throws NullPointerException.
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    public static SearchFragmentBinding bind(View view) {
        // The lookups must follow the constructor's order: no_packs_text, search_bar_layout,
        // searchProgressBar, searchRecyclerview, search_text, then searchToolbar. An id missing
        // from the layout gives a null field, and a non-ConstraintLayout root throws
        // ClassCastException.
        return new SearchFragmentBinding((ConstraintLayout) view, ViewBindings.findChildViewById(view, R.id.no_packs_text), ViewBindings.findChildViewById(view, R.id.search_bar_layout), ViewBindings.findChildViewById(view, R.id.searchProgressBar), ViewBindings.findChildViewById(view, R.id.searchRecyclerview), ViewBindings.findChildViewById(view, R.id.search_text), ViewBindings.findChildViewById(view, R.id.searchToolbar));
    }
}
