/*
 * Finishes the add-sticker screen: it runs the storage work for the view model's action on the IO
 * dispatcher, then either navigates onward or reports failure on the main dispatcher. The IO step
 * turns any thrown error into a false result after logging it, so the main step only branches on
 * that boolean. On success it picks a pop-up target per action and replaces it with the current
 * destination when the target is not on the back stack. It then navigates with directions from
 * NavDirectionsFactory, except for ADD_TO, which hands off to enableStickerPackIntent. On failure
 * it shows a toast and pops the back stack.
 */
package stickers.lol.async

import androidx.navigation.NavOptions
import androidx.navigation.fragment.findNavController
import app.sticker.PackExporter
import app.sticker.StickerPrefs
import com.google.firebase.crashlytics.FirebaseCrashlytics
import directions.NavDirectionsFactory
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import stickers.lol.R
import stickers.lol.frg.AddStickerToPackFragment
import stickers.lol.util.Actions

class AddStickerToPackViewCoroutine(private val fragment: AddStickerToPackFragment) {
    /**
     * Must be called from a coroutine, because it suspends across both dispatcher switches.
     * requireContext and findNavController throw when the fragment has no context or nav host, and
     * those errors end in the catches. Anything escaping both steps is swallowed by the outer
     * catch.
     */
    suspend operator fun invoke() {
        try {
            val isImportSuccess = withContext(Dispatchers.IO){
                try {
                    // Any action not listed here, such as EDIT_STICKER or NEW_FROM_GALLERY, falls
                    // through to importStickerSuspend in the else branch.
                    when (fragment.viewModel.action) {
                        Actions.EDIT -> fragment.processStickerWithPackSuspend()
                        Actions.CANCEL_CONVERTING_STICKERS,
                        Actions.ADD_TO, Actions.NEW_FROM_GIF,
                        Actions.FOR_MAKER, Actions.FOR_WEB, Actions.NEW_FROM_CAMERA -> {
                            fragment.addStickerWithUri()
                        }
                        Actions.EDIT_DESCRIPTION -> {
                            // When the view model has no pack, this branch does nothing and still
                            // counts as success. A null sticker makes the !! on its file name
                            // throw, which yields false.
                            fragment.viewModel.pack?.let { pack ->
                                val stickerFileName = fragment.viewModel.sticker?.fileName
                                val ctx = fragment.requireContext()
                                PackExporter.exportSticker(ctx, pack.identifier, stickerFileName!!)
                                fragment.viewModel.sticker?.let { sticker ->
                                    fragment.database.stickerDao()!!.updateSticker(sticker)
                                    sticker.apply {
                                        fileUri = fragment.viewModel.stickerUri.toString()
                                    }.let {
                                        val updatedSticker = PackExporter.createSticker(it, pack, ctx)
                                        updatedSticker.lastUpdateDate = Date()
                                        fragment.database.stickerDao()!!.insertSticker(updatedSticker)
                                        PackExporter.exportPack(ctx, fragment.viewModel.pack!!)
                                    }
                                }
                            }
                        }
                        else -> {
                            fragment.importStickerSuspend()
                        }
                    }
                    // Reached only when the chosen branch returns without throwing.
                    true
                } catch (e: Throwable) {
                    e.printStackTrace()
                    // The Crashlytics calls sit in their own try so a logging failure cannot
                    // escape; the result stays false either way.
                    try {
                        FirebaseCrashlytics.getInstance().log("AddStickerToPackFragment")
                        FirebaseCrashlytics.getInstance().recordException(e)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    e.message
                    false
                }
            }

            withContext(Dispatchers.Main) {
                if (isImportSuccess) {
                    try {
                        // The second argument of setPopUpTo is inclusive: false keeps the target
                        // on the stack, while true also removes it, as for EDIT_DESCRIPTION and
                        // NEW_FROM_CAMERA. The variable is reassigned below when the target is
                        // missing.
                        var navigationTo = when (fragment.viewModel.action) {
                            Actions.EDIT_STICKER -> {
                                NavOptions.Builder()
                                    .setPopUpTo(R.id.myStickerDetailsFragment, false)
                                    .build()
                            }
                            Actions.EDIT -> {
                                NavOptions.Builder()
                                    .setPopUpTo(R.id.myPackDetailsFragment, false)
                                    .build()
                            }
                            Actions.CANCEL_CONVERTING_STICKERS -> {
                                NavOptions.Builder()
                                    .setPopUpTo(fragment.findNavController().currentDestination!!.id, false)
                                    .build()
                            }
                            Actions.EDIT_DESCRIPTION -> {
                                NavOptions.Builder()
                                    .setPopUpTo(R.id.myPackDetailsFragment, true)
                                    .build()
                            }
                            Actions.NEW_FROM_GALLERY -> {
                                NavOptions.Builder()
                                    .setPopUpTo(R.id.stickerDetailsFragment, false)
                                    .build()
                            }
                            Actions.FOR_MAKER, Actions.NEW_FROM_GIF -> {
                                // If the packs list is anywhere on the back stack, it returns
                                // there; otherwise it only pops to the current screen.
                                val backQueue = fragment.findNavController().backQueue
                                val isAddTo = backQueue.any { it.destination.id == R.id.myPacksFragment }
                                if (isAddTo) {
                                    NavOptions.Builder()
                                        .setPopUpTo(R.id.myPacksFragment, false)
                                        .build()
                                } else {
                                    NavOptions.Builder()
                                        .setPopUpTo(fragment.findNavController().currentDestination!!.id, false)
                                        .build()
                                }
                            }
                            Actions.ADD_TO -> {
                                NavOptions.Builder()
                                    .setPopUpTo(fragment.findNavController().currentDestination!!.id, false)
                                    .build()
                            }
                            Actions.NEW_FROM_CAMERA -> {
                                NavOptions.Builder()
                                    .setPopUpTo(R.id.editorFragment, true)
                                    .build()
                            }
                            else -> {
                                NavOptions.Builder()
                                    .setPopUpTo(fragment.findNavController().currentDestination!!.id, false)
                                    .build()
                            }
                        }
                        val popUpToId = navigationTo.popUpTo
                        try {
                            val nav = fragment.findNavController()
                            val dest = nav.findDestination(popUpToId)
                            dest!!.label
                            fragment.viewModel.action.name
                        } catch (e: Exception) {
                        }
                        // Count passed to the factory: the number of picked URIs, or 1 when there
                        // is no array, for example when there is a single stickerUri.
                        val size = fragment.viewModel.stickerUris?.size?:1
                        // The !! on pack throws when there is no pack; the surrounding catch then
                        // prints the error and no navigation happens.
                        val navDirections = NavDirectionsFactory.create(fragment.viewModel.pack!!, true, size, fragment.viewModel.action)
                        // fall back to the current destination when the pop-up target is not on the back stack
                        if (fragment.findNavController().backQueue.none { it.destination.id == popUpToId }) {
                            navigationTo = NavOptions.Builder()
                                .setPopUpTo(fragment.findNavController().currentDestination!!.id, false)
                                .build()
                        }
                        // ADD_TO skips navigation here and instead passes the pack's identifier
                        // and name to enableStickerPackIntent. Nothing happens when pack is null.
                        if (fragment.viewModel.action == Actions.ADD_TO) {

                            fragment.viewModel.pack?.let {
                                fragment.enableStickerPackIntent(it.identifier, it.name)
                            }
                        } else {
                            fragment.findNavController().navigate(
                                navDirections.actionId,
                                navDirections.arguments,
                                navigationTo
                            )
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                } else {
                    // The toast is skipped when the fragment has no context, but the back stack is
                    // still popped to leave the screen.
                    fragment.context?.let {
                        StickerPrefs.showShortToast(
                            it,
                            R.string.toast_failed
                        )
                    }
                    fragment.findNavController().popBackStack()
                }
            }
        } catch (e: Exception) {
        }
    }
}
