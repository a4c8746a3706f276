/*
 * Inflates the paging pack-list layout and looks its views up by id, exposing each view under
 * every name that the two older screens use. The constructor is private, so inflate is the only
 * way to create one. inflate always passes attachToRoot false, so the caller must add getRoot() to
 * its container itself.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import stickers.lol.R;

/**
 * Binding of the older pack-list screens (PacksFragment, NewPacksFragment) over the pack list
 * layout fragment_paging_packs. They name the same views differently: recyclerview/recyclerView,
 * and progressBar4/progressBar/loadingView for the progress indicator.
 */
public final class NewPacksBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final Toolbar packsToolbar;
    public final RecyclerView recyclerview;
    public final RecyclerView recyclerView;
    public final View progressBar4;
    public final View progressBar;
    public final View loadingView;
    public final LinearLayout packsTryAgainPanel;

    private NewPacksBinding(View view) {
        // The cast assumes the layout's root is a ConstraintLayout. Any other root type throws
        // ClassCastException here, before any lookup runs.
        root = (ConstraintLayout) view;
        packsToolbar = view.findViewById(R.id.packsToolbar);
        recyclerview = view.findViewById(R.id.recyclerview);
        recyclerView = recyclerview;
        // The progress indicator's id is progressBar44, and all three progress names refer to that
        // one view. Hiding it through any of the names hides it for all of them.
        progressBar4 = view.findViewById(R.id.progressBar44);
        progressBar = progressBar4;
        loadingView = progressBar4;
        packsTryAgainPanel = view.findViewById(R.id.packsTryAgainPanel);
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }

    public static NewPacksBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        return new NewPacksBinding(inflater.inflate(R.layout.fragment_paging_packs, parent, false));
    }
}
