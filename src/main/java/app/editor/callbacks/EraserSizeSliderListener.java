/*
 * Maps the eraser size slider onto the shared draw style and republishes that style through the
 * style view model.
 */
package app.editor.callbacks;

import stickers.lol.maker.frg.EditorDrawFragment;
import stickers.lol.maker.photoeditor.BrushDrawingView;

public final class EraserSizeSliderListener implements com.google.android.material.slider.Slider.OnChangeListener {
    public final EditorDrawFragment fragment;

    public EraserSizeSliderListener(EditorDrawFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onValueChange(com.google.android.material.slider.Slider obj, float progress, boolean opacity) {
        EditorDrawFragment frg = fragment;
        // Every value change switches the brush to erase mode before the size is stored, whatever
        // the opacity flag holds.
        frg.getDrawStyle().setDrawType(BrushDrawingView.BrushDrawMode.ERASE);
        frg.getDrawStyle().setEraserSize(progress);
        frg.getStyleViewModel().selectItem(frg.getDrawStyle());
    }
}
