/*
 * Copies the opacity slider value into the shared draw style and republishes it through the style
 * view model.
 */
package app.editor.callbacks;

import stickers.lol.maker.frg.EditorDrawFragment;

public final class OpacitySliderListener implements com.google.android.material.slider.Slider.OnChangeListener {

    public final EditorDrawFragment fragment;

    public OpacitySliderListener(EditorDrawFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onValueChange(com.google.android.material.slider.Slider obj, float progress, boolean opacity) {
        EditorDrawFragment frg = fragment;

        // The cast truncates toward zero, so 127.9 becomes 127.
        frg.getDrawStyle().setOpacity((int) progress);
        frg.getStyleViewModel().selectItem(frg.getDrawStyle());
    }
}
