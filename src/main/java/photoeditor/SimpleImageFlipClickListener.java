/*
 * Mirrors a SimpleDraweeView horizontally when clicked: an exact scaleX of 1 animates to -1, and
 * any other value animates back to 1.
 */
package photoeditor;

import android.view.View;

import com.facebook.drawee.view.SimpleDraweeView;

public final class SimpleImageFlipClickListener implements View.OnClickListener {

    public final SimpleDraweeView imageView;

    public SimpleImageFlipClickListener(SimpleDraweeView dView) {
        imageView = dView;
    }

    @Override
    public void onClick(View view) {
        if (imageView.getScaleX() == 1f)
            imageView.animate().scaleX(-1);
        else
            imageView.animate().scaleX(1);
    }
}
