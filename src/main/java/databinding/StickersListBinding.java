/*
 * Inflates the stickers list layout and looks up its views by id in the private constructor, so
 * inflate is the only way to get an instance. The root is inflated without attaching and is added
 * to parent only when attachToParent is true.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import stickers.lol.R;

/** View binding of fragment_stickers_list: one sticker collection of the editor's stickers panel. */
public final class StickersListBinding implements ViewBinding {
    /**
     * The root is kept as a plain View, so nothing here depends on the layout's root type and no
     * cast can fail.
     */
    public final View rootView;
    public final Button downloadFreeBtn;
    public final TextView statusText;
    public final ProgressBar loadingProgress;
    public final View placeholder;
    public final RecyclerView stickersRecycler;
    public final ImageView sampleImage;

    private StickersListBinding(View rootView) {
        this.rootView = rootView;
        // findViewById searches the whole tree below the root and returns null for an absent id.
        // Any of these fields may be null if the layout lacks its view.
        this.downloadFreeBtn = rootView.findViewById(R.id.downloadFreeBtn);
        this.statusText = rootView.findViewById(R.id.statusText);
        this.loadingProgress = rootView.findViewById(R.id.loadingProgress);
        this.placeholder = rootView.findViewById(R.id.placeholder);
        this.stickersRecycler = rootView.findViewById(R.id.stickersRecycler);
        this.sampleImage = rootView.findViewById(R.id.sampleImage);
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static StickersListBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_stickers_list, parent, false);
        if (attachToParent) parent.addView(root);
        return new StickersListBinding(root);
    }
}
