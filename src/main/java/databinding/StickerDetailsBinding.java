/*
 * Inflates or binds the sticker details screen. bind casts the root, finds twelve views by id with
 * ViewBindings.findChildViewById and passes them positionally to the constructor. The constructor
 * stores the views and adds addToWhatsAppButton as a second reference to addToWhatsappButton3.
 * inflate inflates against parent without attaching, adds the root itself when attachToParent is
 * true, and then calls bind.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.button.MaterialButton;
import stickers.lol.R;

/**
 * View binding of fragment_sticker_details (StickerDetailsFragment). addToWhatsAppButton is add_to_whatsapp_button3 under the name the showcase reads.
 */
public final class StickerDetailsBinding implements ViewBinding {
    public final CoordinatorLayout rootView;
    public final MaterialButton addToWhatsappButton3;
    public final MaterialButton editButton;
    public final MaterialButton likeButton;
    public final View line;
    public final RecyclerView relatedStickersRecyclerview;
    public final TextView relatedStickersTitle;
    public final MaterialButton saveButton;
    public final MaterialButton shareButton2;
    public final Toolbar stickerDetailsToolbar;
    public final ImageView stickerFrame;
    public final TextView stickerInfo;
    public final TextView stickerViews;
    /**
     * This field differs from addToWhatsappButton3 in the case of one letter and the trailing 3,
     * yet both hold the same button. A click listener set through one name replaces a listener set
     * through the other.
     */
    public final MaterialButton addToWhatsAppButton;

    /**
     * Arguments are positional. Neighbouring parameters of the same type, such as the
     * MaterialButtons or the TextViews, would be swapped silently if the parameter order and the
     * order in bind diverged.
     */
    public StickerDetailsBinding(CoordinatorLayout rootView, MaterialButton addToWhatsappButton3, MaterialButton editButton, MaterialButton likeButton, View line, RecyclerView relatedStickersRecyclerview, TextView relatedStickersTitle, MaterialButton saveButton, MaterialButton shareButton2, Toolbar stickerDetailsToolbar, ImageView stickerFrame, TextView stickerInfo, TextView stickerViews) {
        this.rootView = rootView;
        this.addToWhatsappButton3 = addToWhatsappButton3;
        this.editButton = editButton;
        this.likeButton = likeButton;
        this.line = line;
        this.relatedStickersRecyclerview = relatedStickersRecyclerview;
        this.relatedStickersTitle = relatedStickersTitle;
        this.saveButton = saveButton;
        this.shareButton2 = shareButton2;
        this.stickerDetailsToolbar = stickerDetailsToolbar;
        this.stickerFrame = stickerFrame;
        this.stickerInfo = stickerInfo;
        this.stickerViews = stickerViews;
        // The alias is copied from the parameter, so a missing add_to_whatsapp_button3 leaves both
        // names null.
        this.addToWhatsAppButton = addToWhatsappButton3;
    }

    @Override
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    public static StickerDetailsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_sticker_details, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    public static StickerDetailsBinding bind(View view) {
        // The ids mix snake case (edit_button, sticker_frame) with camel case
        // (relatedStickersRecyclerview, stickerDetailsToolbar). Renaming an id in the layout means
        // renaming it here as well, or R.id lacks the old name and this line stops compiling. An
        // id that is absent at runtime yields null for that field rather than an exception.
        return new StickerDetailsBinding((CoordinatorLayout) view, ViewBindings.findChildViewById(view, R.id.add_to_whatsapp_button3), ViewBindings.findChildViewById(view, R.id.edit_button), ViewBindings.findChildViewById(view, R.id.like_button), ViewBindings.findChildViewById(view, R.id.line), ViewBindings.findChildViewById(view, R.id.relatedStickersRecyclerview), ViewBindings.findChildViewById(view, R.id.related_stickers_title), ViewBindings.findChildViewById(view, R.id.save_button), ViewBindings.findChildViewById(view, R.id.share_button2), ViewBindings.findChildViewById(view, R.id.stickerDetailsToolbar), ViewBindings.findChildViewById(view, R.id.sticker_frame), ViewBindings.findChildViewById(view, R.id.sticker_info), ViewBindings.findChildViewById(view, R.id.sticker_views));
    }
}
