/*
 * Handles taps on the files grid. Outside selection mode, a plain tap passes the image's uri to
 * saveBitmapToUri on the IO dispatcher through ResolveImageUri. On a non-null result,
 * PostImageSelection navigates on the main thread with FilesToCropDirections, built from the view
 * model's action and pack. In selection mode, a tap flips the item's isSelected flag, refreshes
 * its row and the title count, and adds it to or removes it from the fragment's selectedImages
 * list. Selection mode ends once that list is empty. An action at ordinal 20 outside selection
 * mode turns selection mode on and replays the tap as SELECT.
 */
package stickers.lol.async

import android.net.Uri
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import java.util.Date
import kotlin.coroutines.Continuation
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import stickers.lol.R
import stickers.lol.data.LocalImageModel
import stickers.lol.frg.FilesFragment
import app.sticker.StickerPrefs
import listeners.OnItemClickListener
import stickers.lol.util.Actions

class FilesClickListener(private val fragment: FilesFragment) : OnItemClickListener {

    override fun onItemClick(index: Int, action: Actions) {
        // An index of -1 is dropped before any adapter lookup.
        if (index == -1) {
            return
        }

        val fragment = this.fragment
        // Only the action at ordinal 0 goes on to open or toggle an item. Every other action is
        // consumed here.
        if (action.ordinal != 0) {
            if (action.ordinal == 20 && !fragment.selectionMode) {
                fragment.setSelectionMode(true)
                // Select the clicked item now that selection mode is on.
                fragment.filesPagingAdapter.onItemClickListener.onItemClick(index, Actions.SELECT)
            }
            return
        }

        try {
            val filesPagingAdapter = fragment.filesPagingAdapter
            if (!fragment.selectionMode) {
                // peek reads an already loaded item without triggering a page load. The !! throws
                // on a placeholder, and that exception is printed by the catch below.
                val model = filesPagingAdapter.peek(index)!!
                val dateAdded = model.dateAdded
                val dateStr = Date(dateAdded).toString()
                
                fragment.lifecycleScope.launch(Dispatchers.IO) {
                    ResolveImageUri(fragment, model, null)()
                }
            } else {
                val model = filesPagingAdapter.peek(index)!!
                val stickerPack = fragment.viewModel.pack
                val selectedImages = fragment.selectedImages

                var currentTotal: Long? = null
                // The limit is checked only when a pack is set and the item is being selected.
                // Deselecting is never blocked. Example: a pack with 25 stickers and 5 selected
                // images gives 30, so the tap shows a toast and leaves the item unchanged.
                if (stickerPack != null) {
                    if (!model.isSelected) {
                        val stickersCount = fragment.viewModel.pack?.stickersCount
                        currentTotal = selectedImages.size + stickersCount!!
                        if (currentTotal == 30L) {
                            StickerPrefs.showShortToast(fragment.requireContext(), R.string.max_photos_selected)
                            return
                        }
                    }
                }

                model.isSelected = !model.isSelected
                filesPagingAdapter.notifyItemChanged(index, model.isSelected)

                // The title counts selected items across the whole loaded snapshot, not the size
                // of selectedImages.
                val snapshot = filesPagingAdapter.snapshot()
                val selectedItems = ArrayList<LocalImageModel>()
                for (item in snapshot) {
                    if (item!!.isSelected) {
                        selectedItems.add(item)
                    }
                }

                val selectedCount = selectedItems.size
                fragment.binding!!.multiSelectTitle.text = selectedCount.toString()

                // Newly selected items are added through the fragment, and the removal path below
                // is skipped.
                if (model.isSelected) {
                    fragment.addSelectedImage(model)
                    return
                }

                // Deselecting removes the first selectedImages entry with the same id.
                // filesAdapter is then told which position was removed.
                val matches = ArrayList<LocalImageModel>()
                for (item2 in selectedImages) {
                    if (item2.id == model.id) {
                        matches.add(item2)
                    }
                }

                if (matches.isNotEmpty()) {
                    val matchIndex = selectedImages.indexOf(matches[0])
                    selectedImages.removeAt(matchIndex)
                    fragment.filesAdapter.notifyItemRemoved(matchIndex)
                }

                if (selectedImages.isEmpty()) {
                    fragment.setSelectionMode(false)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    class ResolveImageUri(
        private val fragment: FilesFragment,
        private val model: LocalImageModel,
        continuation: Continuation<in ResolveImageUri>?
    ) {
        suspend operator fun invoke() {
            try {
                val resultUri = fragment.saveBitmapToUri(model.uri!!)
                // A null result means nothing is opened.
                if (resultUri != null) {
                    val uriStr = resultUri.toString()
                    // The saving work ran on IO, but navigation has to run on the main thread, so
                    // control switches back before navigating.
                    withContext(Dispatchers.Main) {
                        PostImageSelection(resultUri, fragment)()
                    }
                }
            } catch (e: Exception) {
                // Failures are ignored; no image is opened.
            }
        }

        class PostImageSelection(
            private val imageUri: Uri,
            private val fragment: FilesFragment
        ) {
            operator fun invoke() {
                val action = fragment.viewModel.action
                val stickerPack = fragment.viewModel.pack
                val directions = FilesToCropDirections(imageUri, action, stickerPack)
                fragment.let {
                    it.findNavController().navigate(directions)
                }
            }
        }
    }
}
