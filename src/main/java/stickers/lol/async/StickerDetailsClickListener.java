/*
 * View click listener with an empty body, so clicks on its view do nothing.
 */
package stickers.lol.async;

import android.view.View;

public final class StickerDetailsClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View view) {
        // Clicks are ignored.
    }
}
