/*
 * Layer callback for text stickers: selecting a view brings it to the top of its parent's drawing
 * order, and done and progress events are ignored.
 */
package photoeditor;

import android.view.View;

public final class ViewFrontCallback implements StickerTouchListener.LayerListener {
    @Override
    public void onDone() {
    }

    @Override
    public void onProgress(int progress) {
    }

    @Override
    public void onViewSelected(View view) {
        view.bringToFront();
    }
}
