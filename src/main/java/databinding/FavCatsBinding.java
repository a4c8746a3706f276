/*
 * Holds typed references to the views of the favourites screen so callers can reach them without
 * repeated lookups. Callers either call inflate, which builds the view tree and passes it to bind,
 * or call bind directly on a tree they already have. bind casts the root to ConstraintLayout,
 * fetches each child by its id and passes them to the constructor in field order. The instance
 * only stores references and keeps no other state.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import stickers.lol.R;

/**
 * View binding of fragment_fav_cats (FavCatsFragment).
 */
public final class FavCatsBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final View favCatsLine;
    public final Toolbar favCatsToolbar;
    public final TextView favPacksCount;
    public final ConstraintLayout favPacksPanel;
    public final TextView favStickersCount;
    public final View favStickersLine;
    public final ConstraintLayout favStickersPanel;
    public final TextView noRecordsText;
    public final ProgressBar progressBarCatsFav;
    public final ImageView trayIcon;
    public final ImageView trayIcon2;

    /**
     * Stores the given views as they are, with no checks, so a null argument leaves that field
     * null.
     */
    public FavCatsBinding(ConstraintLayout rootView, View favCatsLine, Toolbar favCatsToolbar, TextView favPacksCount, ConstraintLayout favPacksPanel, TextView favStickersCount, View favStickersLine, ConstraintLayout favStickersPanel, TextView noRecordsText, ProgressBar progressBarCatsFav, ImageView trayIcon, ImageView trayIcon2) {
        this.rootView = rootView;
        this.favCatsLine = favCatsLine;
        this.favCatsToolbar = favCatsToolbar;
        this.favPacksCount = favPacksCount;
        this.favPacksPanel = favPacksPanel;
        this.favStickersCount = favStickersCount;
        this.favStickersLine = favStickersLine;
        this.favStickersPanel = favStickersPanel;
        this.noRecordsText = noRecordsText;
        this.progressBarCatsFav = progressBarCatsFav;
        this.trayIcon = trayIcon;
        this.trayIcon2 = trayIcon2;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * The layout is inflated with attachToRoot false so the parent still supplies layout
     * parameters, then added by hand only when asked. parent must be non-null when attachToParent
     * is true, because addView is called on it.
     */
    public static FavCatsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_fav_cats, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    /**
     * ViewBindings.findChildViewById returns null for an id it cannot find, so a missing view
     * becomes a null field rather than an error. A view of the wrong type fails with
     * ClassCastException when the generic result is passed as the typed constructor argument.
     */
    public static FavCatsBinding bind(View view) {
        return new FavCatsBinding((ConstraintLayout) view, ViewBindings.findChildViewById(view, R.id.fav_cats_line), ViewBindings.findChildViewById(view, R.id.fav_cats_toolbar), ViewBindings.findChildViewById(view, R.id.fav_packs_count), ViewBindings.findChildViewById(view, R.id.fav_packs_panel), ViewBindings.findChildViewById(view, R.id.fav_stickers_count), ViewBindings.findChildViewById(view, R.id.fav_stickers_line), ViewBindings.findChildViewById(view, R.id.fav_stickers_panel), ViewBindings.findChildViewById(view, R.id.no_records_text), ViewBindings.findChildViewById(view, R.id.progressBar_CatsFav), ViewBindings.findChildViewById(view, R.id.trayIcon), ViewBindings.findChildViewById(view, R.id.trayIcon2));
    }
}
