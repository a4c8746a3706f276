/*
 * Shows the given view when the image load succeeds and sets it to GONE on failure.
 */
package photoeditor;

import android.view.View;

import stickers.lol.maker.views.DrawImageDraweeView;

/**
 * Shows the sticker's frame once its image has loaded.
 */
public final class ImageLoadListener implements DrawImageDraweeView.LoadImageListener {
    public final View view;

    public ImageLoadListener(View view) {
        this.view = view;
    }

    @Override
    public void onLoaded(boolean success, Throwable error) {
        // GONE rather than INVISIBLE, so a failed load gives up the view's space in layout.
        view.setVisibility(success ? View.VISIBLE : View.GONE);
    }
}
