/*
 * Shows center alignment guides while a text sticker moves; PhotoEditor sets it as the
 * guideListener of each text sticker's StickerTouchListener. Each method takes the sticker's
 * offset from center on one axis. It shows a pair of guide images when the offset is exactly zero
 * and hides them otherwise.
 */
package photoeditor;

import android.view.View;

import stickers.lol.R;

public final class ScrollListener implements StickerTouchListener.GuideListener {

    public final PhotoEditor photoEditor;

    public ScrollListener(PhotoEditor photoEditor) {
        this.photoEditor = photoEditor;
    }

    public void updateVerticalGuides(float offset) {
        View view = photoEditor.photoEditorView;

        if (view == null) {
            return;
        }
        //Center vertical
        if (offset == 0) {
            view.findViewById(R.id.top_center_image).bringToFront();
            view.findViewById(R.id.top_center_image).setVisibility(View.VISIBLE);
            view.findViewById(R.id.bottom_center_image).bringToFront();
            view.findViewById(R.id.bottom_center_image).setVisibility(View.VISIBLE);
        } else if (view.findViewById(R.id.top_center_image).getVisibility() == View.VISIBLE) {
            view.findViewById(R.id.top_center_image).setVisibility(View.GONE);
            view.findViewById(R.id.bottom_center_image).setVisibility(View.GONE);
        }

    }

    public void updateHorizontalGuides(float offset) {
        View view = photoEditor.photoEditorView;

        if (view == null) {
            return;
        }
        //Center horizontal
        if (offset == 0) {
            view.findViewById(R.id.end_center_image).bringToFront();
            view.findViewById(R.id.end_center_image).setVisibility(View.VISIBLE);
            view.findViewById(R.id.start_center_image).bringToFront();
            view.findViewById(R.id.start_center_image).setVisibility(View.VISIBLE);
        } else if (view.findViewById(R.id.end_center_image).getVisibility() == View.VISIBLE) {
            view.findViewById(R.id.end_center_image).setVisibility(View.GONE);
            view.findViewById(R.id.start_center_image).setVisibility(View.GONE);
        }

    }

}
