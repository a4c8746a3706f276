/*
 * Inflates or binds the sticker picker layout and finds its option views by id through
 * ViewBindings.findChildViewById. inflate always inflates without attaching, adds the root to
 * parent itself only when attachToParent is true, and then hands off to bind. bind does nothing
 * but cast the view and construct the binding.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import stickers.lol.R;

/** View binding of fragment_new_sticker_picker (NewStickerPickerFragment). */
public final class NewStickerPickerBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final ImageView stickerOptions;
    public final MaterialButton option1;
    public final MaterialButton option2;
    public final MaterialButton option5;

    /**
     * The lookups run here rather than in bind. An id absent from the layout leaves its field null
     * instead of throwing an exception.
     */
    private NewStickerPickerBinding(LinearLayout rootView) {
        this.rootView = rootView;
        this.stickerOptions = ViewBindings.findChildViewById(rootView, R.id.stickerOptions);
        this.option1 = ViewBindings.findChildViewById(rootView, R.id.option1);
        this.option2 = ViewBindings.findChildViewById(rootView, R.id.option2);
        this.option5 = ViewBindings.findChildViewById(rootView, R.id.option5);
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static NewStickerPickerBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_new_sticker_picker, parent, false);
        // When attachToParent is true, parent must be non-null, or addView throws a
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static NewStickerPickerBinding bind(View view) {
        // The view must be a LinearLayout; any other root throws ClassCastException.
        return new NewStickerPickerBinding((LinearLayout) view);
    }
}
