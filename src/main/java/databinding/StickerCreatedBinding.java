/*
 * Keeps the four views of the sticker-created dialog as public final fields that the constructor
 * sets once. getRoot returns the ConstraintLayout given as rootView, and nothing here looks views
 * up, casts them or checks them for null.
 */
package databinding;

import android.view.View;
import androidx.viewbinding.ViewBinding;

/** View binding of dialog_sticker_created2: the views its fragment reads. */
public final class StickerCreatedBinding implements ViewBinding {
    public final androidx.constraintlayout.widget.ConstraintLayout rootView;
    public final View line;
    public final android.widget.TextView publisherText;
    public final android.widget.ImageView stickerFrame;

    public StickerCreatedBinding(androidx.constraintlayout.widget.ConstraintLayout rootView, View line, android.widget.TextView publisherText, android.widget.ImageView stickerFrame) {
        this.rootView = rootView;
        this.line = line;
        this.publisherText = publisherText;
        this.stickerFrame = stickerFrame;
    }

    @Override
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        return rootView;
    }
}
