/*
 * Gives the search-by-emoji screen typed access to its toolbar, results list, progress bar and
 * empty-results text. inflate creates the tree and passes it to bind, which finds each child by id
 * and hands the views to the constructor. The constructor stores them without checks, so a missing
 * view becomes a null field.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import stickers.lol.R;

/**
 * View binding of fragment_search2 (SearchByEmojiFragment).
 */
public final class FragmentSearch2Binding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final TextView noPacksText;
    public final RecyclerView searchEmojiRecyclerview;
    public final Toolbar searchEmojiToolbar;
    public final ProgressBar searchProgressBar;

    public FragmentSearch2Binding(ConstraintLayout rootView, TextView noPacksText, RecyclerView searchEmojiRecyclerview, Toolbar searchEmojiToolbar, ProgressBar searchProgressBar) {
        this.rootView = rootView;
        this.noPacksText = noPacksText;
        this.searchEmojiRecyclerview = searchEmojiRecyclerview;
        this.searchEmojiToolbar = searchEmojiToolbar;
        this.searchProgressBar = searchProgressBar;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * attachToRoot is false so the parent contributes layout parameters without the view being
     * added twice. The manual addView then needs a non-null parent.
     */
    public static FragmentSearch2Binding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_search2, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    /**
     * Arguments must follow the constructor's parameter order. The root cast fails with
     * ClassCastException if the layout's root is not a ConstraintLayout.
     */
    public static FragmentSearch2Binding bind(View view) {
        return new FragmentSearch2Binding((ConstraintLayout) view, ViewBindings.findChildViewById(view, R.id.no_packs_text), ViewBindings.findChildViewById(view, R.id.searchEmojiRecyclerview), ViewBindings.findChildViewById(view, R.id.searchEmojiToolbar), ViewBindings.findChildViewById(view, R.id.searchProgressBar));
    }
}
