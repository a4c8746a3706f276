package photoeditor;

import stickers.lol.maker.views.EditorTextView;

/**
 * Tap on a text sticker: it becomes the active one and the listener opens its style.
 */
public final class StickerEditorCallback implements StickerTouchListener.Callback {
    public final PhotoEditor editor;
    public final EditorTextView textView;

    public StickerEditorCallback(PhotoEditor editor, EditorTextView textView) {
        this.editor = editor;
        this.textView = textView;
    }

    @Override
    public void onStickerMove() {
    }

    @Override
    public void onStickerRelease() {
    }

    @Override
    public void toggleBorder() {
        editor.resetControls();
        textView.setActive(true);
        if (editor.listener != null) {
            editor.listener.selectStyle(textView.getTextStyle());
        }
    }
}
