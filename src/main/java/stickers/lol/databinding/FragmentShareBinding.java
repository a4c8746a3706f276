/*
 * Binds fragment_pack_share to twelve typed fields: the root, a plain View named line, pack name
 * and publisher texts, a toolbar, a share button and six image views. inflate creates the tree
 * from the layout, and bind resolves every child by id before the constructor stores them.
 */
package stickers.lol.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;

import stickers.lol.R;

/** View binding of fragment_pack_share (PackShareFragment). */
public final class FragmentShareBinding implements ViewBinding {
    public final ConstraintLayout root;
    /**
     * Typed only as View, so code using it gets no widget-specific methods without a cast.
     */
    public final View line;
    public final TextView packNameText;
    public final Toolbar packShareToolbar;
    public final TextView publisherText;
    public final MaterialButton shareButton;
    public final ImageView shareFacebook;
    public final ImageView shareInsta;
    public final ImageView shareMore;
    public final ImageView shareTwitter;
    public final ImageView shareWhats;
    public final ImageView stickerFrame;

    /**
     * Arguments are positional and many share a type, so swapping two TextViews or ImageViews
     * still compiles but wires the wrong widget; bind's argument order must match this parameter
     * list.
     */
    public FragmentShareBinding(ConstraintLayout root, View line, TextView packNameText, Toolbar packShareToolbar,
            TextView publisherText, MaterialButton shareButton, ImageView shareFacebook, ImageView shareInsta,
            ImageView shareMore, ImageView shareTwitter, ImageView shareWhats, ImageView stickerFrame) {
        this.root = root;
        this.line = line;
        this.packNameText = packNameText;
        this.packShareToolbar = packShareToolbar;
        this.publisherText = publisherText;
        this.shareButton = shareButton;
        this.shareFacebook = shareFacebook;
        this.shareInsta = shareInsta;
        this.shareMore = shareMore;
        this.shareTwitter = shareTwitter;
        this.shareWhats = shareWhats;
        this.stickerFrame = stickerFrame;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }

    /**
     * With attach true, parent must be non-null for addView; otherwise the root is returned
     * unattached.
     */
    public static FragmentShareBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        View root = inflater.inflate(R.layout.fragment_pack_share, parent, false);
        if (attach) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Each lookup takes its type from the matching parameter, so an id whose view has another
     * class throws ClassCastException here, and missing ids give null fields.
     */
    public static FragmentShareBinding bind(View view) {
        return new FragmentShareBinding((ConstraintLayout) view, view.findViewById(R.id.line),
                view.findViewById(R.id.pack_name_text), view.findViewById(R.id.packShareToolbar),
                view.findViewById(R.id.publisher_text), view.findViewById(R.id.share_button),
                view.findViewById(R.id.share_facebook), view.findViewById(R.id.share_insta),
                view.findViewById(R.id.share_more), view.findViewById(R.id.share_twitter),
                view.findViewById(R.id.share_whats), view.findViewById(R.id.sticker_frame));
    }
}
