package stickers.lol.async;

import android.content.DialogInterface;

import stickers.lol.frg.DeleteStickerCoroutine;
import stickers.lol.frg.MyStickerDetailsFragment;

/**
 * Confirms a deletion by launching DeleteStickerCoroutine on the fragment's ioScope. It uses the
 * target captured when the dialog was built.
 */
public final class MyStickerDetailsDialogListener implements DialogInterface.OnClickListener {
    public final MyStickerDetailsFragment fragment;
    public final la.b_2 target;

    public MyStickerDetailsDialogListener(MyStickerDetailsFragment myStickerDetailsFragment, la.b_2 builder) {
        this.fragment = myStickerDetailsFragment;
        this.target = builder;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        MyStickerDetailsFragment myStickerDetailsFragment = this.fragment;
        la.b_2 builder = this.target;
        // The pressed button index is ignored, so every button that uses this listener deletes.
        bf.b_2.D(myStickerDetailsFragment.ioScope, null, 0, new DeleteStickerCoroutine(myStickerDetailsFragment, builder, null), 3);
    }
}
