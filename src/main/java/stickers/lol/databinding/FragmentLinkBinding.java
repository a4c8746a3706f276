/*
 * Gives typed access to fragment_link's root and its toolbar: inflate builds the view tree and
 * bind finds the toolbar by id.
 */
package stickers.lol.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import stickers.lol.R;

/** View binding of fragment_link (PackDetailsLinkFragment). */
public final class FragmentLinkBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final Toolbar linkToolbar;

    public FragmentLinkBinding(ConstraintLayout root, Toolbar linkToolbar) {
        this.root = root;
        this.linkToolbar = linkToolbar;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }

    /**
     * The inflated root joins parent only through addView when attach is true, so parent may be
     * null otherwise.
     */
    public static FragmentLinkBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        View root = inflater.inflate(R.layout.fragment_link, parent, false);
        if (attach) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentLinkBinding bind(View view) {
        // Uses the view's own findViewById, so the toolbar field is null if no view in the tree
        // has the id linkToolbar.
        return new FragmentLinkBinding((ConstraintLayout) view, view.findViewById(R.id.linkToolbar));
    }
}
