package photoeditor;

import android.view.View;

/**
 * Tap on a picked photo: the same border toggle as ViewBorderToggleCallback.
 */
public final class StickerActionListener implements StickerTouchListener.Callback {
    private final ViewBorderToggleCallback toggle;

    public StickerActionListener(PhotoEditor editor, View view) {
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
