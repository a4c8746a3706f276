package photoeditor;

import android.view.View;

/**
 * Tap on a photo sticker: the same border toggle as ViewBorderToggleCallback.
 */
public final class StickerTapListener implements StickerTouchListener.Callback {
    private final ViewBorderToggleCallback toggle;

    public StickerTapListener(PhotoEditor editor, View view) {
        this.toggle = new ViewBorderToggleCallback(editor, view);
    }

    @Override
    public void onStickerMove() {
    }

    @Override
    public void onStickerRelease() {
    }

    @Override
    public void toggleBorder() {
        toggle.toggleBorder();
    }
}
