/*
 * Keeps the list, a text view and a progress panel of the copy/move sticker screen. The panel is
 * found from the root rather than passed in.
 */
package databinding;

import android.view.View;
import androidx.viewbinding.ViewBinding;

/** View binding of fragment_copy_move_sticker: the views its fragment reads. */
public final class FragmentCopyMoveStickerBinding implements ViewBinding {
    public final androidx.constraintlayout.widget.ConstraintLayout rootView;
    public final androidx.recyclerview.widget.RecyclerView itemsList;
    public final android.widget.TextView textView5;
    /** The progress panel, read by CopyMoveReadDataCoroutine. */
    public final View loadingView;

    public FragmentCopyMoveStickerBinding(androidx.constraintlayout.widget.ConstraintLayout rootView, androidx.recyclerview.widget.RecyclerView itemsList, android.widget.TextView textView5) {
        this.rootView = rootView;
        this.itemsList = itemsList;
        this.textView5 = textView5;
        // findViewById searches the root and all its descendants, so rootView must be non-null
        // here; if no view has that id, the field is null.
        this.loadingView = rootView.findViewById(stickers.lol.R.id.progress_panel);
    }

    @Override
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        return rootView;
    }
}
