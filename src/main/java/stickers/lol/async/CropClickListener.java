/*
 * Click listener whose body is empty, so clicks on its view have no effect.
 */
package stickers.lol.async;

import android.view.View;

public final class CropClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View view) {
        // Clicks are ignored.
    }
}
