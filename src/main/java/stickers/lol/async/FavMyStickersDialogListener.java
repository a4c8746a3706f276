/*
 * Dialog button listener with an empty body; kind is stored but no value of it changes the
 * outcome, so every click does nothing.
 */
package stickers.lol.async;

import android.content.DialogInterface;

public final class FavMyStickersDialogListener implements DialogInterface.OnClickListener {
    public final int kind;

    public FavMyStickersDialogListener(int i) {
        this.kind = i;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        // Clicks are ignored for every kind.
    }
}
