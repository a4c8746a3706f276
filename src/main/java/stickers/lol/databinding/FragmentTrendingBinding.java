/*
 * Holds typed references to the root ConstraintLayout of fragment_trending and five of its
 * children, so a fragment reaches its toolbar, progress bar, list and retry controls without
 * repeated lookups. inflate builds the layout and passes its root to bind, which looks each child
 * up by id once and stores it in a final field.
 */
package stickers.lol.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.button.MaterialButton;
import stickers.lol.R;

/**
 * View binding of fragment_trending (TrendingFragment).
 */
public final class FragmentTrendingBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final Toolbar trendingToolbar;
    public final ProgressBar packsDetailsProgressBar;
    public final RecyclerView packDetailsRecyclerview;
    public final MaterialButton tryAgain;
    public final LinearLayout tryAgainPanel;

    public FragmentTrendingBinding(ConstraintLayout rootView, Toolbar trendingToolbar, ProgressBar packsDetailsProgressBar, RecyclerView packDetailsRecyclerview, MaterialButton tryAgain, LinearLayout tryAgainPanel) {
        this.rootView = rootView;
        this.trendingToolbar = trendingToolbar;
        this.packsDetailsProgressBar = packsDetailsProgressBar;
        this.packDetailsRecyclerview = packDetailsRecyclerview;
        this.tryAgain = tryAgain;
        this.tryAgainPanel = tryAgainPanel;
    }

    /**
     * getRoot returns the layout's top view, the one a fragment hands back from onCreateView.
     */
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static FragmentTrendingBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated with attach false even when attachToParent is true: parent still supplies the
        // layout params, and the view is added by hand so bind receives the layout's own root, not
        // the parent that an attached inflate would return.
        View root = inflater.inflate(R.layout.fragment_trending, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    public static FragmentTrendingBinding bind(View view) {
        // The cast requires the layout's top element to be a ConstraintLayout; each child is
        // searched for by id below that root, and the result is stored as it comes back.
        return new FragmentTrendingBinding((ConstraintLayout) view, ViewBindings.findChildViewById(view, R.id.trendingToolbar), ViewBindings.findChildViewById(view, R.id.packsDetailsProgressBar), ViewBindings.findChildViewById(view, R.id.packDetailsRecyclerview), ViewBindings.findChildViewById(view, R.id.tryAgain), ViewBindings.findChildViewById(view, R.id.tryAgainPanel));
    }
}
