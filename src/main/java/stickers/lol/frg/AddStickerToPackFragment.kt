/*
 * Shows a small, non-cancelable and undimmed progress dialog while it writes stickers into a pack
 * described by its navigation arguments, then asks another app to enable that pack. onViewCreated
 * logs the action, then in lifecycleScope runs moveSticker when the action's name is "MOVE" and
 * addSticker otherwise. Both paths copy files through PackExporter and store rows through the
 * sticker DAO. When the work has finished and a pack argument exists, enableStickerPackIntent
 * builds the enable intent and starts it through pickerLauncher, whose result opens the pack's
 * details.
 */
package stickers.lol.frg

import analytics.Analytics
import android.content.ActivityNotFoundException
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ProgressBar
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.viewbinding.ViewBindings
import stickers.lol.async.AddStickerToPackFragmentArgs
import stickers.lol.ViewIds
import app.sticker.PackExporter
import app.sticker.StickerPrefs
import androidx.core.os.bundleOf
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import stickers.lol.R
import stickers.lol.db.StickersAppDatabase
import java.util.Date

class AddStickerToPackFragment : DialogFragment() {
    /**
     * These navigation arguments decide which path runs: action, pack, st, stickerUri and
     * stickersUris.
     */
    private val viewModel: AddStickerToPackFragmentArgs by navArgs()
    private var binding: ViewIds? = null
    private val coroutineScope = CoroutineScope(Dispatchers.IO)

    /**
     * requireContext throws while the fragment is detached, so the first access must come after
     * attach; here that first happens inside the coroutine started from onViewCreated.
     */
    private val database by lazy { StickersAppDatabase.provider.getDatabase(requireContext()) }
    private val stickerRepositoryHelper by lazy { database.stickerDao() }

    /**
     * Back from the enable-pack screen, the pack's details show, its new stickers first (the
     * dialogs on the way are popped).
     */
    private val pickerLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            // Without a pack argument the result is ignored and no navigation happens.
            val pack = viewModel.pack ?: return@registerForActivityResult
            // newItems is the number of URIs in stickersUris, so three picked images give 3; a
            // single sticker or single URI falls back to 1.
            findNavController().navigate(
                R.id.action_global_myPackDetailsFragment,
                bundleOf("pack" to pack, "animateFirstItem" to true, "newItems" to (viewModel.stickersUris?.size ?: 1))
            )
        }

    companion object {
        /**
         * These keys and the provider authority form the extras of the enable-pack intent, which
         * is sent together with the pack id and name.
         */
        private const val INTENT_ACTION_ENABLE_STICKER_PACK =
            "com.whatsapp.intent.action.ENABLE_STICKER_PACK"
        private const val EXTRA_STICKER_PACK_ID = "sticker_pack_id"
        private const val EXTRA_STICKER_PACK_AUTHORITY = "sticker_pack_authority"
        private const val EXTRA_STICKER_PACK_NAME = "sticker_pack_name"
        private const val CONTENT_PROVIDER_AUTHORITY = "stickers.lol.stickercontentprovider"
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val root =
            inflater.inflate(R.layout.fragment_add_sticker_to_pack, container, false)

        // Every view of the layout has to be present before the binding is created
        var missingId = R.id.guideline
        // missingId is moved forward just before each check, so when a check fails it holds the ID
        // of that view; for example, if progressBar is absent, the exception names progressBar.
        if (ViewBindings.findChildViewById<Guideline>(root, R.id.guideline) != null) {
            missingId = R.id.guideline2
            if (ViewBindings.findChildViewById<Guideline>(root, R.id.guideline2) != null) {
                missingId = R.id.guideline3
                if (ViewBindings.findChildViewById<Guideline>(root, R.id.guideline3) != null) {
                    missingId = R.id.progressBar
                    if (ViewBindings.findChildViewById<ProgressBar>(root, R.id.progressBar) != null) {
                        missingId = R.id.textView
                        if (ViewBindings.findChildViewById<TextView>(root, R.id.textView) != null) {
                            // The cast throws ClassCastException if the layout's root is not a
                            // ConstraintLayout.
                            binding = ViewIds(root as ConstraintLayout)

                            // Back presses and outside touches can't dismiss the dialog while the
                            // stickers are being written.
                            isCancelable = false

                            return binding!!.root
                        }
                    }
                }
            }
        }
        // getResourceName returns the full "package:type/entry" form of the ID.
        val resourceName = root.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onStart() {
        super.onStart()

        // dialog and its window can be null, hence the safe calls.
        val params = dialog?.window
        params?.setBackgroundDrawableResource(R.drawable.toast_shape)

        // Keep the content behind the dialog undimmed
        dialog?.window?.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val action = viewModel.action
        try {
            // A failure while logging is caught, so it never stops the sticker work.
            Analytics.getInstance().log("action: ${action.name}")
        } catch (e: Exception) {
            e.printStackTrace()
        }
        lifecycleScope.launch {
            // Any action whose name is not exactly "MOVE" takes the add path. The enable step
            // below runs only after the suspend call returns.
            if (viewModel.action.name == "MOVE") {
                moveSticker()
            } else {
                addSticker()
            }
            val pack = viewModel.pack ?: return@launch
            enableStickerPackIntent(pack.identifier, pack.name)
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        coroutineScope.cancel()
        super.onDismiss(dialog)
    }

    /**
     * Branches are tried in order: st first, then stickerUri, then stickersUris; with no pack
     * argument nothing happens.
     */
    private suspend fun addSticker() {
        if (viewModel.st != null && viewModel.pack != null) {
            val sticker = PackExporter.copyStickerToPack(
                viewModel.st!!.copy(),
                viewModel.pack!!,
                requireContext()
            )
            sticker.lastUpdateDate = Date()
            database.stickerDao().insertSticker(sticker)
            PackExporter.updateStickerPack(requireContext(), viewModel.pack!!)
        } else if (viewModel.pack != null && viewModel.stickerUri != null) {
            addStickerWithUri()
        } else if (viewModel.pack != null && viewModel.stickersUris != null) {
            addStickerWithUri()
        }
    }

    private suspend fun moveSticker() {
        // The source packId and fileName are read before st is handed to copyStickerToPack, so the
        // delete below targets the pack the sticker came from.
        if (viewModel.st == null || viewModel.pack == null) return
        val packId = viewModel.st?.packId
        val fileName = viewModel.st?.fileName

        val sticker =
            PackExporter.copyStickerToPack(viewModel.st!!, viewModel.pack!!, requireContext())
        sticker.lastUpdateDate = Date()
        database.stickerDao().insertSticker(sticker)
        PackExporter.refreshPack(viewModel.pack!!.identifier, requireContext())

        // Remove the sticker from the pack it was moved out of
        stickerRepositoryHelper.deleteSticker(packId!!, fileName!!)
        PackExporter.deleteStickerFile(requireContext(), packId, fileName)

        // The source pack is read back after the delete, and the !! throws if its row is gone. If
        // stickersCount is still above 0, the pack is refreshed; at 0, as when its only sticker
        // was moved out, the pack row and its files are removed.
        val pack = database.stickerDao().getStickerPackByIdentifier(packId)!!
        if (pack.stickersCount != 0L) {
            PackExporter.refreshPack(packId, requireContext())
            return
        }
        database.stickerDao().deleteStickerPack(pack)
        PackExporter.deletePackFiles(requireContext(), packId)
    }

    private suspend fun addStickerWithUri() {
        // A list of URIs takes over entirely, and stickerUri is ignored.
        if (viewModel.stickersUris != null) {
            addStickersWithUris()
            return
        }
        // Errors are printed and swallowed, so the fragment still goes on to the enable intent.
        try {
            val sticker = PackExporter.createSticker(requireContext(), viewModel.stickerUri!!)
            val stickerPerPack =
                PackExporter.copyStickerToPack(sticker, viewModel.pack!!, requireContext())
            stickerPerPack.lastUpdateDate = Date()
            database.stickerDao().insertSticker(stickerPerPack)

            PackExporter.updateStickerPack(requireContext(), viewModel.pack!!)

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private suspend fun addStickersWithUris() {
        // Each URI has its own try, so one bad URI doesn't stop the rest. A null result from
        // createStickerFromUri inserts nothing, but the pack is still updated on that pass.
        viewModel.stickersUris!!.forEach {
            try {
                val sticker =
                    PackExporter.createStickerFromUri(it, viewModel.pack!!, requireContext())
                if (sticker != null) {
                    sticker.lastUpdateDate = Date()
                    database.stickerDao().insertSticker(sticker)
                }

                PackExporter.updateStickerPack(requireContext(), viewModel.pack!!)

            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        // The export and final update run once, after every URI has been handled, and their errors
        // are dropped silently.
        try {
            PackExporter.exportPack(requireContext(), viewModel.pack!!)
            PackExporter.updateStickerPack(requireContext(), viewModel.pack!!)
        } catch (e: Exception) {
        }
    }

    private fun enableStickerPackIntent(
        stickerPackId: String,
        stickerPackName: String,
    ) {
        try {
            // The notification time is stored only while a context is attached.
            context?.let { StickerPrefs.setWaNotificationTime(it) }
            arrayListOf(INTENT_ACTION_ENABLE_STICKER_PACK)
            val intent = Intent().apply {
                this.action = INTENT_ACTION_ENABLE_STICKER_PACK
                this.putExtra(EXTRA_STICKER_PACK_ID, stickerPackId)
                this.putExtra(EXTRA_STICKER_PACK_AUTHORITY, CONTENT_PROVIDER_AUTHORITY)
                this.putExtra(EXTRA_STICKER_PACK_NAME, stickerPackName)
            }
            // pickerLauncher was registered when the fragment was constructed, as ActivityResult
            // launchers must be, so it can be launched here on the main thread.
            viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
                pickerLauncher.launch(intent)
            }
        } catch (e: ActivityNotFoundException) {
            try {
                // inclusive false keeps stickerDetailsFragment on the stack and pops only what
                // sits above it.
                findNavController().popBackStack(R.id.stickerDetailsFragment, false)
            } catch (ignored: Exception) {
            }
        }
    }
}
