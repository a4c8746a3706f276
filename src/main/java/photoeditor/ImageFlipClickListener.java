/*
 * Mirrors a DrawImageDraweeView horizontally when clicked by animating its scaleX between 1 and
 * -1.
 */
package photoeditor;

import android.view.View;

import stickers.lol.maker.views.DrawImageDraweeView;

public final class ImageFlipClickListener implements View.OnClickListener {

    public final DrawImageDraweeView imageView;

    public ImageFlipClickListener(DrawImageDraweeView dView) {
        imageView = dView;
    }

    @Override
    public void onClick(View view) {
        // Only an exact 1 flips to -1; any other value, such as the 0.95 left by addImage,
        // animates back to 1.
        if (imageView.getScaleX() == 1f)
            imageView.animate().scaleX(-1);
        else
            imageView.animate().scaleX(1);
    }
}
