/*
 * Holds typed references into fragment_fav_stickers for the favourite stickers screen. inflate
 * builds the tree and calls bind, which finds the toolbar, add button, recycler view and progress
 * bar by id and passes them with the root to the constructor.
 */
package stickers.lol.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.button.MaterialButton;
import stickers.lol.R;

/**
 * View binding of fragment_fav_stickers (FavStickersFragment). stickersList is packDetailsRecyclerview under the name its list handler reads.
 */
public final class FragmentFavStickersBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final Toolbar packsDetailsToolbar;
    public final MaterialButton addToWhatsappButton2;
    public final RecyclerView packDetailsRecyclerview;
    public final ProgressBar loadingView;
    public final RecyclerView stickersList;

    /**
     * Callable directly as well as through bind; stickersList takes whatever is passed as
     * packDetailsRecyclerview, null included.
     */
    public FragmentFavStickersBinding(ConstraintLayout rootView, Toolbar packsDetailsToolbar, MaterialButton addToWhatsappButton2, RecyclerView packDetailsRecyclerview, ProgressBar loadingView) {
        this.rootView = rootView;
        this.packsDetailsToolbar = packsDetailsToolbar;
        this.addToWhatsappButton2 = addToWhatsappButton2;
        this.packDetailsRecyclerview = packDetailsRecyclerview;
        this.loadingView = loadingView;
        // Both fields point to one RecyclerView, so an adapter or layout manager set through
        // either one changes what the other shows.
        this.stickersList = packDetailsRecyclerview;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * The inflation uses parent only for layout params; addView attaches the root afterwards when
     * attachToParent is true, which needs a non-null parent.
     */
    public static FragmentFavStickersBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_fav_stickers, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    /**
     * A root that is not a ConstraintLayout throws ClassCastException, and ids with no matching
     * descendant leave their fields null.
     */
    public static FragmentFavStickersBinding bind(View view) {
        return new FragmentFavStickersBinding((ConstraintLayout) view, ViewBindings.findChildViewById(view, R.id.packsDetailsToolbar), ViewBindings.findChildViewById(view, R.id.addToWhatsappButton2), ViewBindings.findChildViewById(view, R.id.packDetailsRecyclerview), ViewBindings.findChildViewById(view, R.id.loadingView));
    }
}
