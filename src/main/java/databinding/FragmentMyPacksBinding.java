/*
 * Gives the my-packs screen typed access to its toolbar, progress bar, list, empty view and new
 * sticker button. inflate is the only way to get an instance, because the constructor is private
 * and there is no bind method. The constructor looks up every child itself with findViewById on
 * the root.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;

import stickers.lol.R;

/** View binding of fragment_my_packs (MyPacksFragment). */
public final class FragmentMyPacksBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final Toolbar toolbar;
    public final ProgressBar progress;
    public final RecyclerView recycler;
    public final LinearLayout emptyView;
    public final MaterialButton newStickerButton;

    /**
     * The root is cast to ConstraintLayout in inflate before it arrives here. Each lookup yields
     * null if the layout lacks that id, and a view of another type fails with ClassCastException
     * on assignment.
     */
    private FragmentMyPacksBinding(ConstraintLayout rootView) {
        this.rootView = rootView;
        this.toolbar = rootView.findViewById(R.id.myPacksToolbar);
        this.progress = rootView.findViewById(R.id.myPacksProgressBar);
        this.recycler = rootView.findViewById(R.id.myPacksRecyclerview);
        this.emptyView = rootView.findViewById(R.id.myPacksEmptyView);
        this.newStickerButton = rootView.findViewById(R.id.newStickerButton);
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static FragmentMyPacksBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_my_packs, parent, false);
        if (attachToParent) parent.addView(root);
        return new FragmentMyPacksBinding((ConstraintLayout) root);
    }
}
