/*
 * Prepares a copy or move of the current sticker. It first loads the candidate target packs of the
 * same kind (static or animated) and leaves out the current pack, then switches to the main thread
 * for all UI. When moving the only sticker of a stored pack, it shows a confirmation dialog naming
 * the pack that will be deleted. Its Delete button is handed to MyStickerDetailsActionListener.
 * Every other case opens the copy/move dialog directly.
 */
package stickers.lol.async

import androidx.appcompat.app.AlertDialog
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import stickers.lol.R
import stickers.lol.data.StickerPack
import stickers.lol.frg.MyStickerDetailsFragment
import stickers.lol.util.Actions

internal suspend fun moveCopy(fragment: MyStickerDetailsFragment, action: Actions) {
    // The packs the sticker can go to: the other own packs of its kind that have room.
    val listB: List<StickerPack> = if (!fragment.viewModel.pack.animated) {
        fragment.database.stickerDao().getStaticPacks(30)
    } else {
        fragment.database.stickerDao().getAnimatedPacks(30)
    }.filter { it.identifier != fragment.viewModel.pack.identifier }
    if (action === Actions.MOVE) {
        val packId = fragment.viewModel.pack.identifier
        // If the pack is not stored, pack is null and the flow goes straight to the copy/move dialog.
        val pack = fragment.database.stickerDao().getStickerPackByIdentifier(packId)
        withContext(Dispatchers.Main) {
            // With a stickersCount of 1, moving the sticker would leave the pack empty, so the
            // user must confirm first.
            if (pack != null && pack.stickersCount == 1L) {

                val activity = fragment.activity
                var dialog: AlertDialog? = null

                // If the fragment has no activity, dialog stays null and nothing is shown, not
                // even the copy/move dialog.
                activity?.let {
                    val id = R.style.App_MaterialAlertDialog

                    val materialAlert = MaterialAlertDialogBuilder(it, id)
                    val message = fragment.getString(R.string.pack_will_be_deleted, pack.name)

                    materialAlert.setMessage(message)

                    val actionListener = MyStickerDetailsActionListener(fragment, action, listB)
                    materialAlert.setPositiveButton(R.string.delete, actionListener)

                    // A null listener means Cancel only dismisses the dialog.
                    materialAlert.setNegativeButton(R.string.cancel, null)

                    dialog = materialAlert.create()
                }
                dialog?.show()
            } else {
                fragment.openCopyMoveDialog(action, listB)
            }
        }
    } else {
        // Copy and any action other than MOVE skip the pack lookup and open the dialog straight
        // away.
        withContext(Dispatchers.Main) {
            fragment.openCopyMoveDialog(action, listB)
        }
    }
}
