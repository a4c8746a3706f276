/*
 * Wraps fragment_add_text: inflate builds the layout, and bind looks up the editor and two buttons
 * by id under the root. The constructor is private, so inflate and bind are the only ways to get
 * an instance.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;

import stickers.lol.R;

/**
 * View binding of fragment_add_text; editText is addTextEditor under the name the done action
 * reads.
 */
public final class AddTextBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final EditText addTextEditor;
    public final EditText editText;
    public final MaterialButton cancelBtn;
    public final MaterialButton doneBtn;

    private AddTextBinding(ConstraintLayout rootView, EditText addTextEditor, MaterialButton cancelBtn, MaterialButton doneBtn) {
        this.rootView = rootView;
        this.addTextEditor = addTextEditor;
        this.editText = addTextEditor;
        this.cancelBtn = cancelBtn;
        this.doneBtn = doneBtn;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static AddTextBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_add_text, parent, false);
        // The root is inflated with parent only for its layout params and is attached here, only
        // when asked; parent must be non-null in that case.
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    public static AddTextBinding bind(View root) {
        // findViewById returns null for a missing id and leaves that field null; a root that is
        // not a ConstraintLayout throws ClassCastException.
        return new AddTextBinding((ConstraintLayout) root, root.findViewById(R.id.addTextEditor),
                root.findViewById(R.id.cancelBtn), root.findViewById(R.id.doneBtn));
    }
}
