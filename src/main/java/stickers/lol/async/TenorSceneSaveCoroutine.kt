/*
 * Turns the GIF frame chosen on the scene slider into a PNG temp file and navigates to the
 * new-sticker flow with its content URI. A progress dialog is shown on the main dispatcher first.
 * Each outcome below dismisses it on the main dispatcher: navigation, a missing URI, or a frame
 * index out of range.
 */
package stickers.lol.async

import android.graphics.Bitmap
import android.net.Uri
import androidx.core.content.FileProvider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import androidx.navigation.fragment.findNavController
import app.sticker.StickerPrefs
import stickers.lol.frg.TenorSceneFragment
import directions.ActionRequest
import stickers.lol.util.Actions
import java.io.FileOutputStream

suspend fun TenorSceneFragment.tenorSceneSaveCoroutine() {
    withContext(Dispatchers.Main) {
        TenorSceneFragment.showProgressDialog(this@tenorSceneSaveCoroutine)
    }
    // Slider values start at 1: a value of 3.0 reads gifFrames[2] and needs at least three frames.
    if (gifFrames.size > this@tenorSceneSaveCoroutine.binding!!.sceneSeekBar.value.toInt() - 1) {
        val bitmap =
            gifFrames[this@tenorSceneSaveCoroutine.binding!!.sceneSeekBar.value.toInt() - 1]
        var uri: Uri? = null
        try {
            val ctx = context
            ctx?.let {
                // A null temp file leaves uri null, which leads to the dismiss-only branch.
                val output = StickerPrefs.createTempImageFile(it)
                if (output != null) {
                    FileOutputStream(output).use { stream ->
                        bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream)
                        stream.flush()
                    }
                    // getUriForFile throws unless a FileProvider is configured with this
                    // authority; the catch below then leaves uri null.
                    uri = FileProvider.getUriForFile(it, "stickers.lol.provider", output)

                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        uri?.let {
            withContext(Dispatchers.Main) {
                val c = ActionRequest(Actions.NEW_FROM_HOME, it, null, null, null)
                TenorSceneFragment.dismissProgressDialog(this@tenorSceneSaveCoroutine)
                this@tenorSceneSaveCoroutine.findNavController().navigate(c)
            }
        } ?: withContext(Dispatchers.Main) {
            TenorSceneFragment.dismissProgressDialog(this@tenorSceneSaveCoroutine)
        }

    } else {
        withContext(Dispatchers.Main) {
            TenorSceneFragment.dismissProgressDialog(this@tenorSceneSaveCoroutine)
        }
    }
}
