/*
 * Starts saving the edited sticker: it makes sure the screenshot result is observed, shows a
 * progress dialog unless the action's ordinal is one of the three listed, then asks the view model
 * to capture the photo editor view. The captured bitmap reaches BitmapReadyHandler through the
 * screenshot observer, not through this call.
 */
package app.editor.callbacks

import android.view.LayoutInflater
import android.view.WindowManager
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import stickers.lol.R
import stickers.lol.maker.frg.EditorFragment

class SaveStickerCoroutine(private val fragment: EditorFragment) {
    operator fun invoke() {
        val hasObservers = fragment.screenViewModel.screenshot.hasObservers()

        // The hasObservers guard keeps repeated saves from attaching a second handler, which would
        // handle the same bitmap twice.
        if (!hasObservers) {
            fragment.screenViewModel.screenshot.observe(fragment.viewLifecycleOwner, BitmapReadyHandler(fragment))
        }

        // Actions at these positions save without showing the progress dialog
        when (fragment.editorArgs.action.ordinal) {
            24, 25, 27 -> { }

            else -> {
                val context = fragment.context
                if (context != null && fragment.binding != null) {
                    // The dialog is built once and kept on the fragment, so later saves just show
                    // it again; the user can't cancel it.
                    if (fragment.dialogHolder == null) {
                        val builder = MaterialAlertDialogBuilder(
                            context,
                            0
                        )
                        val layoutInflaterAndroid = LayoutInflater.from(context)
                        val view1 = layoutInflaterAndroid.inflate(R.layout.progress_dialog, null)
                        builder.setCancelable(false)
                        builder.setView(view1)
                        fragment.dialogHolder = builder.create()
                        fragment.dialogHolder?.window?.setBackgroundDrawableResource(R.drawable.toast_shape3)
                        fragment.dialogHolder!!.window?.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)

                        // Width and height read the same dimension, giving a square window.
                        val width = fragment.resources.getDimensionPixelSize(R.dimen.progress_size)
                        val height = fragment.resources.getDimensionPixelSize(R.dimen.progress_size)
                        fragment.dialogHolder!!.window?.setLayout(width, height)
                    }
                    fragment.dialogHolder!!.show()
                }
            }
        }
        fragment.screenViewModel.takeScreenshot(
            fragment.binding!!.photoEditorView,
            fragment.context
        )
    }
}
