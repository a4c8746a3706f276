/*
 * Click listener that removes the view it was built with from the PhotoEditor as a PHOTO, whatever
 * view was actually clicked.
 */
package photoeditor;

import android.view.View;

import stickers.lol.maker.models.ViewType;

public final class PhotoClickListener implements View.OnClickListener {
    public final PhotoEditor editor;
    public final View view;

    public PhotoClickListener(PhotoEditor editor, View view) {
        this.editor = editor;
        this.view = view;
    }

    @Override
    public void onClick(View view) {
        PhotoEditor.removeView(this.editor, this.view, ViewType.PHOTO);
    }
}
