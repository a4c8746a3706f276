/*
 * Dialog click handler that starts performDelete in a coroutine on the fragment's IO scope,
 * passing along the dialog builder it was created with. The click returns at once while the delete
 * runs asynchronously. The button index is ignored.
 */
package stickers.lol.async;

import android.content.DialogInterface;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import stickers.lol.frg.MyStickerDetailsFragment;

public final class MyStickerDetailsDialogListener implements DialogInterface.OnClickListener {
    public final MyStickerDetailsFragment fragment;
    /**
     * Builder handed to performDelete together with the coroutine continuation.
     */
    public final MaterialAlertDialogBuilder target;

    public MyStickerDetailsDialogListener(MyStickerDetailsFragment myStickerDetailsFragment, MaterialAlertDialogBuilder builder) {
        this.fragment = myStickerDetailsFragment;
        this.target = builder;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        MyStickerDetailsFragment myStickerDetailsFragment = this.fragment;
        MaterialAlertDialogBuilder builder = this.target;
        BuildersKt.launch(myStickerDetailsFragment.getIoScope(), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, cont) -> myStickerDetailsFragment.performDelete(builder, cont));
    }
}
