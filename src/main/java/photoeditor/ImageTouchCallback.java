/*
 * Touch callback that PhotoEditor attaches to added images: a touch down hides the editing
 * controls of every canvas child, while touch up and removal do nothing.
 */
package photoeditor;

public final class ImageTouchCallback implements MultiTouchListener.Callback {

    public final PhotoEditor editor;

    public ImageTouchCallback(PhotoEditor editor) {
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
