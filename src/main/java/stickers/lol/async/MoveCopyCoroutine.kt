package stickers.lol.async

import androidx.appcompat.app.AlertDialog
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import stickers.lol.R
import stickers.lol.data.Sticker
import stickers.lol.frg.MyStickerDetailsFragment
import stickers.lol.util.Actions

/**
 * Loads the pack's animated or static stickers first, then shows any dialog on the main thread.
 */
private suspend fun moveCopy(fragment: MyStickerDetailsFragment, action: Actions) {
    val listB: List<Sticker>
    if (!fragment.viewModel.pack.animated) {
        listB = fragment.database.stickerPackDao()!!.getStickers(fragment.viewModel.pack.packId)
    } else {
        listB = fragment.database.stickerPackDao()!!.getAnimatedStickers(fragment.viewModel.pack.packId)
    }
    if (action === Actions.MOVE) {
        val packId = fragment.viewModel.pack.packId
        // If the DAO is null, pack is null and the flow goes straight to the copy/move dialog.
        val pack = fragment.database.stickerPackDao()?.getPackById(packId)
        withContext(Dispatchers.Main) {
            // Moving the only sticker would empty the pack, so the user must first confirm
            // deleting it.
            if (pack != null && pack.stickersCount == 1L) {

                val activity = fragment.activity
                var dialog: AlertDialog? = null

                // With no attached activity no dialog is built, and show is skipped.
                activity?.let {
                    val id = R.style.App_MaterialAlertDialog

                    val materialAlert = MaterialAlertDialogBuilder(it, id)
                    val message = fragment.getString(R.string.pack_will_be_deleted, pack.name)

                    materialAlert.setMessage(message)

                    val actionListener = MyStickerDetailsActionListener(fragment, action, listB)
                    materialAlert.setPositiveButton(R.string.delete, actionListener)

                    val listener = FavMyStickersDialogListener(1)
                    materialAlert.setNegativeButton(R.string.cancel, listener)

                    dialog = materialAlert.create()
                }
                dialog?.show()
            } else {
                fragment.openCopyMoveDialog(action, listB)
            }
        }
    } else {
        withContext(Dispatchers.Main) {
            fragment.openCopyMoveDialog(action, listB)
        }
    }
}
