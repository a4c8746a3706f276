/*
 * Holds the views of an inflated fragment_fav_packs layout: inflate creates the layout and hands
 * its root to bind, which looks up three children by id and wraps them with the root.
 */
package bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import stickers.lol.R;

/**
 * View binding of fragment_fav_packs (FavPacksFragment), under the name that fragment imports; the int is the variant the caller passes and is not used.
 */
public final class AddTextBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    /**
     * The three child fields are typed as plain View, so callers cast them, and each is null when
     * bind finds no view with that id.
     */
    public final View favPacksToolbar;
    public final View progressBar4;
    public final View recyclerview;

    public AddTextBinding(ConstraintLayout rootView, View favPacksToolbar, View progressBar4, View recyclerview, int variant) {
        this.rootView = rootView;
        this.favPacksToolbar = favPacksToolbar;
        this.progressBar4 = progressBar4;
        this.recyclerview = recyclerview;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static AddTextBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating against parent without attaching lets the root take its layout params from
        // parent; the root is added afterwards only when attachToParent is true, and parent must
        // then be non-null.
        View root = inflater.inflate(R.layout.fragment_fav_packs, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    public static AddTextBinding bind(View view) {
        // Throws ClassCastException if the given view is not a ConstraintLayout.
        return new AddTextBinding((ConstraintLayout) view, ViewBindings.findChildViewById(view, R.id.favPacksToolbar), ViewBindings.findChildViewById(view, R.id.progressBar4), ViewBindings.findChildViewById(view, R.id.recyclerview), 0);
    }
}
