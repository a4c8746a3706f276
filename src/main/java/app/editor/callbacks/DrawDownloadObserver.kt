/*
 * Watches WorkManager updates for one drawing item's download and mirrors the outcome into its
 * model and the editor list at the given position. On success the item is marked downloaded and
 * re-selected through onItemClick. On failure the downloading flag is cleared, that row is redrawn
 * and a short toast is shown. Other states are ignored.
 */
package app.editor.callbacks

import androidx.lifecycle.lifecycleScope
import androidx.work.WorkInfo
import app.sticker.StickerPrefs.showShortToast
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import stickers.lol.R
import stickers.lol.maker.frg.EditorDrawFragment
import stickers.lol.maker.models.DrawImageModel
import stickers.lol.util.Actions

internal class DrawDownloadObserver(
    private val fragment: EditorDrawFragment,
    private val model: DrawImageModel,
    private val position: Int
) : (WorkInfo?) -> Unit {
    override fun invoke(workInfo: WorkInfo?) {
        try {
            if (workInfo != null) {
                // Progress is 0 when the worker has not published a "Progress" value.
                val progress = workInfo.progress.getInt("Progress", 0)
                if (progress > 0) {
                    String.format("%s %%", progress)
                }
                when (workInfo.state) {
                    WorkInfo.State.SUCCEEDED -> {
                        // Runs on the main thread in the view's lifecycle scope.
                        // viewLifecycleOwner throws when the fragment has no view, and the outer
                        // catch absorbs that.
                        fragment.viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
                            model.isDownloading = false
                            model.isDownloaded = true
                            fragment.selectedPosition = -1
                            fragment.onItemClick(position, Actions.SELECT)
                        }
                    }

                    WorkInfo.State.FAILED -> {
                        fragment.viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
                            model.isDownloading = false
                            fragment.adapter?.notifyItemChanged(position, model)
                        }
                        val ctx = fragment.context
                        // No toast is shown once the fragment is detached or its binding has been
                        // cleared.
                        if (ctx != null && fragment.binding != null) {
                            showShortToast(ctx, R.string.toast_failed)
                        }
                    }

                    else -> {
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
