/*
 * Inflates or binds the emotion search screen. bind finds its views with
 * ViewBindings.findChildViewById and passes them to the constructor, which stores each view once
 * and then again under its second names. inflate never attaches during inflation; it adds the root
 * to parent itself when asked and then calls bind, so both paths build the binding the same way.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import stickers.lol.R;

/**
 * View binding of fragment_stickers_by_emotion (SearchByEmotionsFragment). recyclerView/itemsList, chipGroup/emotionsList and scrollView are itemsRecyclerview, itemsCh and sccc2 under the names its helpers read.
 */
public final class SearchByEmotionsBinding implements ViewBinding {
    public final CoordinatorLayout rootView;
    public final ChipGroup itemsCh;
    public final CircularProgressIndicator itemsProgressBar;
    public final RecyclerView itemsRecyclerview;
    public final Toolbar itemsToolbar;
    public final HorizontalScrollView sccc2;
    public final MaterialButton tryAgain;
    public final LinearLayout tryAgainPanel;
    public final RecyclerView recyclerView;
    public final RecyclerView itemsList;
    public final ChipGroup chipGroup;
    public final ChipGroup emotionsList;
    public final HorizontalScrollView scrollView;

    /**
     * The aliases are set from the parameters, not looked up again. A view whose id was missing
     * (null) makes every alias of that view null too.
     */
    public SearchByEmotionsBinding(CoordinatorLayout rootView, ChipGroup itemsCh, CircularProgressIndicator itemsProgressBar, RecyclerView itemsRecyclerview, Toolbar itemsToolbar, HorizontalScrollView sccc2, MaterialButton tryAgain, LinearLayout tryAgainPanel) {
        this.rootView = rootView;
        this.itemsCh = itemsCh;
        this.itemsProgressBar = itemsProgressBar;
        this.itemsRecyclerview = itemsRecyclerview;
        this.itemsToolbar = itemsToolbar;
        this.sccc2 = sccc2;
        this.tryAgain = tryAgain;
        this.tryAgainPanel = tryAgainPanel;
        // recyclerView and itemsList are the same list as itemsRecyclerview. Setting an adapter
        // through one name means getAdapter() through the others returns that same adapter.
        this.recyclerView = itemsRecyclerview;
        this.itemsList = itemsRecyclerview;
        this.chipGroup = itemsCh;
        this.emotionsList = itemsCh;
        this.scrollView = sccc2;
    }

    @Override
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    public static SearchByEmotionsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_stickers_by_emotion, parent, false);
        // Inflating against parent without attaching still gives the root layout params from
        // parent. addView then appends the root as the parent's last child, and it throws if
        // parent is null.
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    public static SearchByEmotionsBinding bind(View view) {
        // The CoordinatorLayout cast throws ClassCastException for any other root. Each lookup
        // returns null when its id is absent, and the results go positionally into the
        // constructor, so the argument order must match its parameters.
        return new SearchByEmotionsBinding((CoordinatorLayout) view, ViewBindings.findChildViewById(view, R.id.itemsCh), ViewBindings.findChildViewById(view, R.id.itemsProgressBar), ViewBindings.findChildViewById(view, R.id.itemsRecyclerview), ViewBindings.findChildViewById(view, R.id.itemsToolbar), ViewBindings.findChildViewById(view, R.id.sccc2), ViewBindings.findChildViewById(view, R.id.tryAgain), ViewBindings.findChildViewById(view, R.id.tryAgainPanel));
    }
}
