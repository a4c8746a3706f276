/*
 * Holds the pack-list views passed to its constructor and assigns three second references:
 * errorLayout, progressBar and recyclerView. Each of these is the same object as
 * packsTryAgainPanel, progressBar44 and recyclerview respectively, so showing or hiding a view
 * through either name of a pair is one change.
 */
package databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.progressindicator.CircularProgressIndicator;

/**
 * View binding of fragment_paging_packs (PacksPagingFragment looks the views up itself).
 * errorLayout, progressBar and recyclerView are the names PackLoadStateListener reads.
 */
public final class PacksPagingBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final Toolbar packsToolbar;
    public final LinearLayout packsTryAgainPanel;
    public final LinearLayout errorLayout;
    public final CircularProgressIndicator progressBar44;
    public final CircularProgressIndicator progressBar;
    public final RecyclerView recyclerview;
    public final RecyclerView recyclerView;

    /**
     * Only five views come in, and the second names are derived from them here. A caller therefore
     * cannot give an alias a view different from its counterpart.
     */
    public PacksPagingBinding(ConstraintLayout rootView, Toolbar packsToolbar, LinearLayout packsTryAgainPanel,
            CircularProgressIndicator progressBar44, RecyclerView recyclerview) {
        this.rootView = rootView;
        this.packsToolbar = packsToolbar;
        this.packsTryAgainPanel = packsTryAgainPanel;
        this.errorLayout = packsTryAgainPanel;
        this.progressBar44 = progressBar44;
        this.progressBar = progressBar44;
        this.recyclerview = recyclerview;
        this.recyclerView = recyclerview;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
