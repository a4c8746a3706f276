/*
 * Wraps the export bottom sheet's fragment_export layout, exposing its root and its single
 * add_to_whatsapp button as typed fields; inflate creates the tree and leaves the lookup to bind.
 */
package stickers.lol.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.button.MaterialButton;
import stickers.lol.R;

/**
 * View binding of fragment_export (ModalBottomSheetDialogFragment).
 */
public final class FragmentExportBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final MaterialButton addToWhatsapp;

    private FragmentExportBinding(LinearLayout rootView, MaterialButton addToWhatsapp) {
        this.rootView = rootView;
        this.addToWhatsapp = addToWhatsapp;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Attaching is a separate addView that runs only when attachToParent is true, which then needs
     * a non-null parent.
     */
    public static FragmentExportBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_export, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    /**
     * add_to_whatsapp is searched among the root's descendants, and the field stays null if no
     * view has that id.
     */
    public static FragmentExportBinding bind(View view) {
        return new FragmentExportBinding((LinearLayout) view, ViewBindings.findChildViewById(view, R.id.add_to_whatsapp));
    }
}
