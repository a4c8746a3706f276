/*
 * Carries the root of fragment_edit_pack with a button, two text inputs and an image; the
 * constructor stores each as given, and getRoot returns the root.
 */
package bindings;

import android.view.View;
import androidx.viewbinding.ViewBinding;

/** View binding of fragment_edit_pack: the views its fragment reads. */
public final class FragmentEditPackBinding implements ViewBinding {
    public final androidx.constraintlayout.widget.ConstraintLayout rootView;
    public final com.google.android.material.button.MaterialButton addToWhatsapp;
    public final com.google.android.material.textfield.TextInputEditText authorEditor;
    public final com.google.android.material.textfield.TextInputEditText packNameEditor;
    public final android.widget.ImageView stickerOptions;

    /**
     * The two TextInputEditText parameters share a type, so authorEditor and packNameEditor must
     * be passed in this order; a swap compiles and makes each name refer to the other input.
     */
    public FragmentEditPackBinding(androidx.constraintlayout.widget.ConstraintLayout rootView, com.google.android.material.button.MaterialButton addToWhatsapp, com.google.android.material.textfield.TextInputEditText authorEditor, com.google.android.material.textfield.TextInputEditText packNameEditor, android.widget.ImageView stickerOptions) {
        this.rootView = rootView;
        this.addToWhatsapp = addToWhatsapp;
        this.authorEditor = authorEditor;
        this.packNameEditor = packNameEditor;
        this.stickerOptions = stickerOptions;
    }

    @Override
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        return rootView;
    }
}
