package stickers.lol.async;

import android.content.DialogInterface;

import stickers.lol.frg.FavPacksFragment;

/**
 * Holds no state, so one instance can serve any number of dialogs.
 */
public final class NoOpClickListener implements DialogInterface.OnClickListener {
    // The dialog only closes; nothing else happens
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        int i = FavPacksFragment.DEFAULT_TYPE;
    }
}
