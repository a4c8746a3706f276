/*
 * Handles a tap on one star of the rating dialog. It walks the activity's ratingStars list from
 * the end, marking the tapped star and every star before it in the list as selected. It then
 * stores the tapped star's numeric tag in retryCount for RateDialogListener, enables the continue
 * button for a positive rating and sets the header image and text to match.
 */
package app.home.coroutines;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Iterator;

import stickers.lol.R;
import stickers.lol.activities.HomeActivity;

public final class RatingSelectListener implements View.OnClickListener {
    public final HomeActivity activity;

    public final LinearLayout continueButton;

    public final ImageView ratingImage;

    public final TextView ratingText;

    public RatingSelectListener(HomeActivity homeActivity, LinearLayout linearLayout, ImageView imageView, TextView textView) {
        this.activity = homeActivity;
        this.continueButton = linearLayout;
        this.ratingImage = imageView;
        this.ratingText = textView;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        HomeActivity homeActivity = this.activity;
        LinearLayout linearLayout = this.continueButton;
        ImageView imageView = this.ratingImage;
        TextView textView = this.ratingText;
        ArrayList<ImageView> arrayList = homeActivity.ratingStars;
        // Walking backwards makes the selection cumulative. With stars s1 to s5 and s3 tapped, s5
        // and s4 are cleared and get drawable zy, then s3, s2 and s1 are selected and get zz,
        // giving three filled stars.
        Iterator it = kotlin.collections.CollectionsKt.asReversed(arrayList).iterator();
        // Once the tapped star is reached, every following star is selected as well
        boolean tappedReached = false;
        while (it.hasNext()) {
            ImageView star = (ImageView) it.next();
            if (star != null) {
                star.setSelected(star.getId() == view.getId() || tappedReached);
            }
            Boolean selected = star != null ? Boolean.valueOf(star.isSelected()) : null;
            if (selected) {
                star.setImageResource(R.drawable.zz);
                tappedReached = true;
                continue;
            }
            star.setImageResource(R.drawable.zy);
        }
        // The view's tag must hold an integer string; anything else throws NumberFormatException
        // out of the click. A tag of 0 stores 0 and leaves the continue button disabled.
        homeActivity.retryCount = Integer.parseInt(view.getTag().toString());
        linearLayout.setEnabled(Integer.parseInt(view.getTag().toString()) > 0);
        int parseInt = Integer.parseInt(view.getTag().toString());
        // Ratings 1 to 5 choose the header. 1 uses zs with rate_title_2, 2 uses zr and 3 uses zt,
        // both with rate_title_1, and 4 or 5 use zu with rate_title_3. Any other value leaves the
        // header unchanged.
        if (parseInt != 1) {
            if (parseInt != 2) {
                if (parseInt != 3) {
                    if (parseInt == 4 || parseInt == 5) {
                        imageView.setImageResource(R.drawable.zu);
                        textView.setText(R.string.rate_title_3);
                        return;
                    }
                    return;
                }
                imageView.setImageResource(R.drawable.zt);
                textView.setText(R.string.rate_title_1);
                return;
            }
            imageView.setImageResource(R.drawable.zr);
            textView.setText(R.string.rate_title_1);
            return;
        }
        imageView.setImageResource(R.drawable.zs);
        textView.setText(R.string.rate_title_2);
    }
}
