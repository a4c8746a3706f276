/*
 * Dialog dismiss listener with an empty body, so dismissing the dialog triggers no extra work.
 */
package stickers.lol.async;

import android.content.DialogInterface;

public final class CropDismissListener implements DialogInterface.OnDismissListener {
    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        // Dismissal needs no handling.
    }
}
