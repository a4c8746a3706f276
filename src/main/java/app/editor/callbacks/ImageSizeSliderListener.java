/*
 * Stores the image size slider value on the draw style and republishes the style. It then forwards
 * the same value to the draw tool controller.
 */
package app.editor.callbacks;

import stickers.lol.maker.frg.EditorDrawFragment;
import util.DrawToolController;

public final class ImageSizeSliderListener implements com.google.android.material.slider.Slider.OnChangeListener {

    public final EditorDrawFragment fragment;

    public ImageSizeSliderListener(EditorDrawFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onValueChange(com.google.android.material.slider.Slider obj, float progress, boolean opacity) {
        EditorDrawFragment frg = fragment;

        frg.getDrawStyle().setImageSize(progress);
        frg.getStyleViewModel().selectItem(frg.getDrawStyle());

        // progressHelper may be null, and then only the style is updated.
        DrawToolController helper = frg.progressHelper;
        if (helper != null) {
            helper.onSizeChanged(progress);
        }
    }
}
