package photoeditor;

import android.view.View;

import stickers.lol.maker.views.EditorTextView;

/**
 * A touched text sticker is raised above its siblings.
 */
public final class StickerLayerCallback implements StickerTouchListener.LayerListener {
    public final PhotoEditor editor;
    public final EditorTextView textView;

    public StickerLayerCallback(PhotoEditor editor, EditorTextView textView) {
        this.editor = editor;
        this.textView = textView;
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
