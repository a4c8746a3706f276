/*
 * Inflates a layout and pairs its root view with the RecyclerView found inside it, so callers
 * reach both through fields instead of repeated lookups.
 */
package viewbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import stickers.lol.R;

/** View binding of fragment_background. */
public final class FragmentBackgroundBinding implements ViewBinding {
    public final View rootView;
    public final RecyclerView addTextColorPickerRecyclerView;

    private FragmentBackgroundBinding(View rootView, RecyclerView recyclerView) {
        this.rootView = rootView;
        this.addTextColorPickerRecyclerView = recyclerView;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static FragmentBackgroundBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated unattached and then added by hand when asked; a true attachToParent with a null
        // parent throws NullPointerException at addView.
        View root = inflater.inflate(R.layout.fragment_background, parent, false);
        if (attachToParent) parent.addView(root);
        return new FragmentBackgroundBinding(root, root.findViewById(R.id.add_text_color_picker_recycler_view));
    }
}
