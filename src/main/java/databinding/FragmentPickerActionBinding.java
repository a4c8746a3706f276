/*
 * Wraps the root FrameLayout of the picker action screen. inflate builds it and optionally adds it
 * to the parent, then bind casts it, so a layout whose root is not a FrameLayout throws
 * ClassCastException.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;

import stickers.lol.R;

/** View binding of fragment_picker_action (PickerActionFragment): the root only. */
public final class FragmentPickerActionBinding implements ViewBinding {
    public final FrameLayout rootView;

    private FragmentPickerActionBinding(FrameLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * parent may be null only when attachToParent is false, because otherwise addView is called on
     * it.
     */
    public static FragmentPickerActionBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_picker_action, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentPickerActionBinding bind(View view) {
        return new FragmentPickerActionBinding((FrameLayout) view);
    }
}
