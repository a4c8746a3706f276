/*
 * Observes a WorkInfo for the pack download and reacts on the fragment. A positive Progress value
 * updates the progress label, SUCCEEDED starts the add-to-WhatsApp step on the main thread, and
 * FAILED shows an error toast and leaves the screen. A null info is ignored, and any exception is
 * printed instead of thrown.
 */
package stickers.lol.async

import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.NavHostFragment
import androidx.work.WorkInfo
import app.sticker.StickerPrefs
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import stickers.lol.R
import stickers.lol.frg.AddToWhatsAppFragment

class WorkInfoObserver(
    private val fragment: AddToWhatsAppFragment,
) : (WorkInfo?) -> Unit {

    override fun invoke(info: WorkInfo?) {

        if (info != null) {
            try {

                // Reads 0 when the work has set no Progress value.
                val progress = info.progress.getInt("Progress", 0)

                // Zero progress leaves the label unchanged. It is updated only while the fragment
                // is added and not being removed.
                if (progress > 0) {

                    val progText = String.format("%s %%", progress)

                    if (fragment.isAdded && !fragment.isRemoving){

                        fragment.context?.let { context ->
                            fragment.binding!!.progressText.text =
                                context.getString(R.string.downloading_pack, "... $progress\u066a")
                        }

                    }

                }

                when (info.state) {
                    WorkInfo.State.SUCCEEDED -> {
                        // Launched in the view lifecycle scope, so it is cancelled with the view;
                        // if the view is already gone, viewLifecycleOwner throws and the outer
                        // catch prints it.
                        fragment.viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
                            addToWhatsAppDownloadJob(fragment)
                        }
                    }

                    WorkInfo.State.FAILED -> {

                        val context = fragment.context
                        if (context != null && fragment.binding != null){
                            fragment.activity?.let { activity ->
                                StickerPrefs.showLongToast(activity, R.string.error_downloading_pack)
                            }

                            // Any error from popping the back stack is ignored.
                            try {
                                NavHostFragment.findNavController(fragment).popBackStack()
                            }catch (_:Exception){}
                        }

                    }

                    else -> {

                    }
                }

            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

    }

}
