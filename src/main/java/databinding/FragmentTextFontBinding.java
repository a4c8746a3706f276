/*
 * Holds the views of the text font panel in public final fields that the constructor fills once,
 * so callers read each view directly instead of looking it up by id. getRoot returns the
 * ConstraintLayout passed in as rootView, and nothing here checks any view for null.
 */
package databinding;

import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.facebook.drawee.view.SimpleDraweeView;

import stickers.lol.maker.views.DrawImageDraweeView;

/** View binding of fragment_text_font: the five style previews, their cancel, and the fonts. */
public final class FragmentTextFontBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final Guideline guideline5;
    /**
     * The first preview is a plain SimpleDraweeView while the other four are DrawImageDraweeView,
     * so code that loops over all five previews must not assume the DrawImageDraweeView type for
     * this one.
     */
    public final SimpleDraweeView tempStyle1;
    public final DrawImageDraweeView tempStyle2;
    public final DrawImageDraweeView tempStyle3;
    public final DrawImageDraweeView tempStyle4;
    public final DrawImageDraweeView tempStyle5;
    public final ImageView tempStyleCancel;
    public final RecyclerView textFontsRecyclerView;

    /**
     * Stores every argument exactly as given, with no lookup, cast or null check, so the caller
     * must already have found each view in the inflated layout and pass them in this order.
     */
    public FragmentTextFontBinding(ConstraintLayout rootView, Guideline guideline5, SimpleDraweeView tempStyle1,
                                   DrawImageDraweeView tempStyle2, DrawImageDraweeView tempStyle3,
                                   DrawImageDraweeView tempStyle4, DrawImageDraweeView tempStyle5,
                                   ImageView tempStyleCancel, RecyclerView textFontsRecyclerView) {
        this.rootView = rootView;
        this.guideline5 = guideline5;
        this.tempStyle1 = tempStyle1;
        this.tempStyle2 = tempStyle2;
        this.tempStyle3 = tempStyle3;
        this.tempStyle4 = tempStyle4;
        this.tempStyle5 = tempStyle5;
        this.tempStyleCancel = tempStyleCancel;
        this.textFontsRecyclerView = textFontsRecyclerView;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
