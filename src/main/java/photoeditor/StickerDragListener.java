package photoeditor;

import android.view.View;

/**
 * A touched sticker is raised above its siblings.
 */
public final class StickerDragListener implements StickerTouchListener.LayerListener {
    public final PhotoEditor editor;
    public final View view;

    public StickerDragListener(PhotoEditor editor, View view) {
        this.editor = editor;
        this.view = view;
    }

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
