/*
 * Wraps the views of the own-sticker details screen in public final fields set by a single
 * constructor that takes fourteen views. Three buttons can be reached under two names each,
 * because the second-name fields are copied from the parameters rather than passed in. A listener
 * or state set through one name of a pair therefore lands on the same button as the other name,
 * and a later setOnClickListener through either name replaces the earlier one.
 */
package databinding;

import android.view.View;
import androidx.viewbinding.ViewBinding;

/** View binding of fragment_my_sticker_details: the views its fragment reads. */
public final class MyStickerDetailsBinding implements ViewBinding {
    public final androidx.constraintlayout.widget.ConstraintLayout rootView;
    public final com.google.android.material.button.MaterialButton addToWhatsappButton;
    public final com.google.android.material.button.MaterialButton copyButton;
    public final com.google.android.material.button.MaterialButton deleteButton;
    public final com.google.android.material.button.MaterialButton editButton;
    public final androidx.constraintlayout.widget.Guideline guideline3;
    public final View line;
    public final com.google.android.material.button.MaterialButton moveButton;
    public final androidx.appcompat.widget.Toolbar myStickerToolbar;
    public final com.google.android.material.button.MaterialButton saveButton;
    public final com.google.android.material.button.MaterialButton setTrayButton;
    public final com.google.android.material.button.MaterialButton shareButton;
    public final android.widget.ImageView stickerFrame;
    public final android.widget.TextView stickerInfo;
    /** Names StickerImageLoadListener reads for the same buttons. */
    public final com.google.android.material.button.MaterialButton whatsAppButton;
    public final com.google.android.material.button.MaterialButton addButton;
    public final com.google.android.material.button.MaterialButton cropButton;

    public MyStickerDetailsBinding(androidx.constraintlayout.widget.ConstraintLayout rootView, com.google.android.material.button.MaterialButton addToWhatsappButton, com.google.android.material.button.MaterialButton copyButton, com.google.android.material.button.MaterialButton deleteButton, com.google.android.material.button.MaterialButton editButton, androidx.constraintlayout.widget.Guideline guideline3, View line, com.google.android.material.button.MaterialButton moveButton, androidx.appcompat.widget.Toolbar myStickerToolbar, com.google.android.material.button.MaterialButton saveButton, com.google.android.material.button.MaterialButton setTrayButton, com.google.android.material.button.MaterialButton shareButton, android.widget.ImageView stickerFrame, android.widget.TextView stickerInfo) {
        this.rootView = rootView;
        this.addToWhatsappButton = addToWhatsappButton;
        this.copyButton = copyButton;
        this.deleteButton = deleteButton;
        this.editButton = editButton;
        this.guideline3 = guideline3;
        this.line = line;
        this.moveButton = moveButton;
        this.myStickerToolbar = myStickerToolbar;
        this.saveButton = saveButton;
        this.setTrayButton = setTrayButton;
        this.shareButton = shareButton;
        this.stickerFrame = stickerFrame;
        this.stickerInfo = stickerInfo;
        // The aliases are assigned from the parameters, so for one instance whatsAppButton ==
        // addToWhatsappButton is true, and a null parameter makes its alias null as well.
        this.whatsAppButton = addToWhatsappButton;
        // addButton holds the move button and cropButton holds the tray button. The alias names do
        // not match the layout's views, so go by these assignments when you wire or change a
        // listener.
        this.addButton = moveButton;
        this.cropButton = setTrayButton;
    }

    @Override
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        return rootView;
    }
}
