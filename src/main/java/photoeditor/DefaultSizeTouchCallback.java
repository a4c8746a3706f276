package photoeditor;

public final class DefaultSizeTouchCallback implements MultiTouchListener.Callback {

    public final PhotoEditor editor;

    public DefaultSizeTouchCallback(PhotoEditor editor) {
        this.editor = editor;
    }

    @Override
    public void onTouchUp() {
    }

    @Override
    public void onTouchDown() {
        editor.hideEditingControls();
    }

    @Override
    public void onRemoveViewListener() {
    }
}
