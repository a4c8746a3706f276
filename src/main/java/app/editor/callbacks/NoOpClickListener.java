package app.editor.callbacks;

import android.view.View;

/**
 * Consumes clicks without doing anything.
 */
public final class NoOpClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View view) {
    }
}
