package app.editor.callbacks;

import stickers.lol.maker.frg.EditorDrawFragment;
import utils.DrawToolController;

public final class ImageSizeSliderListener implements bb.a_2 {

    public final EditorDrawFragment fragment;

    public ImageSizeSliderListener(EditorDrawFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void a(Object obj, float progress, boolean opacity) {
        EditorDrawFragment frg = fragment;

        frg.getDrawStyle().setImageSize(progress);
        frg.getStyleViewModel().selectItem(frg.getDrawStyle());

        DrawToolController helper = frg.progressHelper;
        if (helper != null) {
            helper.setSize(progress);
        }
    }
}
