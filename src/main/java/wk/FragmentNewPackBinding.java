/*
 * Binds fragment_new_pack. inflate always inflates without attaching and only then adds the root
 * to the parent when asked, so the parent's layout params are still applied. The constructor looks
 * up the children with plain findViewById, and `d` is filled from nameInput rather than by a
 * second lookup.
 */
package wk;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;

import stickers.lol.R;

/** View binding of fragment_new_pack. `c` is the publisher input and `d` the name input. */
public final class FragmentNewPackBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final ImageView stickerOptions;
    public final MaterialButton addToWhatsapp;
    public final TextInputEditText nameInput;
    public final TextInputEditText c;
    public final TextInputEditText d;

    private FragmentNewPackBinding(LinearLayout rootView) {
        this.rootView = rootView;
        this.stickerOptions = rootView.findViewById(R.id.sticker_options);
        this.addToWhatsapp = rootView.findViewById(R.id.add_to_whatsapp);
        this.nameInput = rootView.findViewById(R.id.name_input);
        this.c = rootView.findViewById(R.id.publisher_input);
        this.d = nameInput;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static FragmentNewPackBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_new_pack, parent, false);
        // With attachToParent true, parent must be non-null, or addView throws
        // NullPointerException.
        if (attachToParent) parent.addView(root);
        // The cast throws ClassCastException when the layout's root is not a LinearLayout.
        return new FragmentNewPackBinding((LinearLayout) root);
    }
}
