/*
 * Dialog click handler that removes a favourite. It launches removeFavorite for the stored
 * position in a coroutine on the fragment's view lifecycle scope, so the work is cancelled if that
 * view lifecycle is destroyed.
 */
package stickers.lol.async;

import android.content.DialogInterface;

import androidx.lifecycle.LifecycleOwnerKt;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import stickers.lol.frg.FavStickersFragment;

public final class FavStickersDialogListener implements DialogInterface.OnClickListener {
    public final FavStickersFragment fragment;
    public final int position;

    public FavStickersDialogListener(FavStickersFragment favStickersFragment, int i) {
        this.fragment = favStickersFragment;
        this.position = i;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        FavStickersFragment favStickersFragment = this.fragment;
        // The clicked button index i is ignored; the position fixed at construction decides which
        // entry is removed. getViewLifecycleOwner throws if the fragment has no view.
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(favStickersFragment.getViewLifecycleOwner()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                (scope, continuation) -> FavStickersRemoveContinuationKt.removeFavorite(favStickersFragment, this.position, continuation));
    }
}
