/*
 * Gives typed access to the views of the catalogue pack details screen, whose root is a
 * CoordinatorLayout. inflate creates the view tree and passes it to bind, which looks up each
 * child by id with findViewById and passes the results to the constructor in parameter order. The
 * binding stores references only, so callers change the views through these fields, and getRoot
 * returns the root for the fragment to show.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.progressindicator.CircularProgressIndicator;

import stickers.lol.R;

/** View binding of fragment_home2 (catalogue pack details). */
public final class FragmentHome2Binding implements ViewBinding {
    public final CoordinatorLayout root;
    public final MaterialButton addToWhatsappButton2;
    public final TextView itemText;
    public final TextView itemTitle;
    public final RecyclerView packDetailsRecyclerview;
    public final CircularProgressIndicator packsDetailsProgressBar;
    public final Toolbar packsDetailsToolbar;
    public final LinearLayout tryAgainPanel;

    public FragmentHome2Binding(CoordinatorLayout root, MaterialButton addToWhatsappButton2, TextView itemText,
            TextView itemTitle, RecyclerView packDetailsRecyclerview,
            CircularProgressIndicator packsDetailsProgressBar, Toolbar packsDetailsToolbar,
            LinearLayout tryAgainPanel) {
        this.root = root;
        this.addToWhatsappButton2 = addToWhatsappButton2;
        this.itemText = itemText;
        this.itemTitle = itemTitle;
        this.packDetailsRecyclerview = packDetailsRecyclerview;
        this.packsDetailsProgressBar = packsDetailsProgressBar;
        this.packsDetailsToolbar = packsDetailsToolbar;
        this.tryAgainPanel = tryAgainPanel;
    }

    @Override
    public CoordinatorLayout getRoot() {
        return root;
    }

    /**
     * Inflating with attachToRoot false and then adding the view by hand still lets the parent's
     * layout parameters apply. Calling this with attach true and a null parent ends in a
     * NullPointerException from addView.
     */
    public static FragmentHome2Binding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        View view = inflater.inflate(R.layout.fragment_home2, parent, false);
        if (attach) {
            parent.addView(view);
        }
        return bind(view);
    }

    /**
     * Each findViewById result is cast to its parameter's type, so an id that names a view of
     * another type throws ClassCastException, while an absent id gives null.
     */
    public static FragmentHome2Binding bind(View view) {
        return new FragmentHome2Binding((CoordinatorLayout) view,
                view.findViewById(R.id.add_to_whatsapp_button2), view.findViewById(R.id.item_text),
                view.findViewById(R.id.item_title), view.findViewById(R.id.packDetailsRecyclerview),
                view.findViewById(R.id.packsDetailsProgressBar), view.findViewById(R.id.packsDetailsToolbar),
                view.findViewById(R.id.tryAgainPanel));
    }
}
