/*
 * Reacts to the front/back toggle group by setting the shared draw style's side, then pushes that
 * same style object to the style view model through selectItem so observers see the change.
 */
package app.editor.callbacks;

import com.google.android.material.button.MaterialButtonToggleGroup;

import stickers.lol.R;
import stickers.lol.maker.frg.EditorDrawFragment;
import app.sticker.Side;

public final class DrawZToggleListener implements MaterialButtonToggleGroup.OnButtonCheckedListener {
    public final EditorDrawFragment fragment;

    public DrawZToggleListener(EditorDrawFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onButtonChecked(MaterialButtonToggleGroup group, int checkedId, boolean isChecked) {
        EditorDrawFragment frg = fragment;
        switch (checkedId) {
            case R.id.draw_front_btn:
                if (isChecked) {
                    frg.getDrawStyle().setDrawZ(Side.FRONT);
                }
                break;
            case R.id.draw_back_btn:
                if (isChecked) {
                    frg.getDrawStyle().setDrawZ(Side.BACK);
                }
                break;
        }
        // This also runs when a button is unchecked or the id is unknown, so the style is
        // republished with its side unchanged.
        frg.getStyleViewModel().selectItem(frg.getDrawStyle());
    }
}
