package app.editor.callbacks;

import android.view.View;

import stickers.lol.maker.frg.EditorBarFragment;

/**
 * Consumes clicks without doing anything. The field read has no effect.
 */
public final class NoOpClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View view) {
        int i = EditorBarFragment.INITIAL_INDEX;
    }
}
