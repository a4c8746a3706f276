package app.editor.callbacks;

import stickers.lol.maker.frg.EditorDrawFragment;
import stickers.lol.maker.photoeditor.BrushDrawingView;

public final class EraserSizeSliderListener implements bb.a_2 {
    public final EditorDrawFragment fragment;

    public EraserSizeSliderListener(EditorDrawFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void a(Object obj, float progress, boolean opacity) {
        EditorDrawFragment frg = fragment;
        frg.getDrawStyle().setDrawType(BrushDrawingView.DrawType.ERASE);
        frg.getDrawStyle().setEraserSize(progress);
        frg.getStyleViewModel().selectItem(frg.getDrawStyle());
    }
}
