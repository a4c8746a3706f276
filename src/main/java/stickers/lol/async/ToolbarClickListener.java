/*
 * View click listener that stores kind but has an empty body, so clicks do nothing for any kind.
 */
package stickers.lol.async;

import android.view.View;

public final class ToolbarClickListener implements View.OnClickListener {

    public final int kind;

    public ToolbarClickListener(int i) {
        this.kind = i;
    }

    @Override
    public final void onClick(View view) {
        // Clicks are ignored for every kind.
    }
}
