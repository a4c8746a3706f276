/*
 * Handles a dialog button click by passing a RemoveFavJob built from the chosen pack and the
 * FavPacksFragment to bf.b_2.D, together with the result of sf.w_2.F on fragment.z().
 */
package stickers.lol.async;

import android.content.DialogInterface;

import kotlin.jvm.internal.Intrinsics;
import stickers.lol.data.StickerPack;
import stickers.lol.frg.FavPacksFragment;
import stickers.lol.frg.FavPacksFragment.RemoveFavJob;

public final class FavPackConfirmListener implements DialogInterface.OnClickListener {
    public final FavPacksFragment fragment;
    public final StickerPack pack;

    public FavPackConfirmListener(FavPacksFragment fragment, StickerPack pack) {
        this.fragment = fragment;
        this.pack = pack;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        int i = FavPacksFragment.DEFAULT_TYPE;
        FavPacksFragment fragment = this.fragment;
        // If either captured value is null, a NullPointerException is thrown here and no job is
        // created.
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        StickerPack pack = this.pack;
        Intrinsics.checkNotNullParameter(pack, "$pack");
        // Neither dialog nor which is read, so any button this listener is attached to triggers
        // the removal.
        bf.b_2.D(sf.w_2.F(fragment.z()), null, 0, new RemoveFavJob(null, pack, fragment), 3);
    }
}
