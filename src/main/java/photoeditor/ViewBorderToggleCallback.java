/*
 * Sticker callback that toggles one view's selection controls: the close, edit and drag icons plus
 * the border frame. Moves and releases are ignored. The close icon's visibility decides which way
 * to toggle, and each branch sets all four parts together.
 */
package photoeditor;

import android.view.View;
import android.widget.ImageView;

import stickers.lol.R;

public final class ViewBorderToggleCallback implements StickerTouchListener.Callback {

    public final PhotoEditor editor;
    public final View view;

    public ViewBorderToggleCallback(PhotoEditor editor, View view) {
        this.editor = editor;
        this.view = view;
    }

    @Override
    public void onStickerMove() {
    }

    @Override
    public void onStickerRelease() {
    }

    @Override
    public void toggleBorder() {
        ImageView imageView = view.findViewById(R.id.imgPhotoEditorClose);
        ImageView imgPhotoEditorEdit = view.findViewById(R.id.imgPhotoEditorEdit);
        ImageView imgPhotoEditorDrag = view.findViewById(R.id.imgPhotoEditorDrag);
        View frmBorder = view.findViewById(R.id.frmBorder);

        // An invisible close icon means the view is not selected yet, so it gets selected.
        boolean isScaleOrRotate = imageView.getVisibility() != View.VISIBLE;

        if (isScaleOrRotate) {
            // Clears the controls on every canvas child first, so selecting this view deselects
            // the previous one; bringToFront then draws it above the rest.
            editor.hideEditingControls();
            imageView.setVisibility(View.VISIBLE);
            imgPhotoEditorEdit.setVisibility(View.VISIBLE);
            imgPhotoEditorDrag.setVisibility(View.VISIBLE);
            frmBorder.setBackgroundResource(R.drawable.edit_border);
            view.bringToFront();
        } else {
            imageView.setVisibility(View.INVISIBLE);
            imgPhotoEditorEdit.setVisibility(View.INVISIBLE);
            imgPhotoEditorDrag.setVisibility(View.INVISIBLE);
            frmBorder.setBackgroundResource(0);
        }
    }
}
