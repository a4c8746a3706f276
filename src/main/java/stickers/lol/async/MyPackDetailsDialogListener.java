/*
 * Dialog click listener with an empty body, so its button adds no action of its own.
 */
package stickers.lol.async;

import android.content.DialogInterface;

public final class MyPackDetailsDialogListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        // Clicks are ignored.
    }
}
