package stickers.lol.async

import android.graphics.Bitmap
import android.net.Uri
import androidx.core.content.FileProvider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import stickers.lol.files.createTempImageFile
import stickers.lol.frg.TenorSceneFragment
import stickers.lol.navigation.ActionRequest
import stickers.lol.util.Actions
import java.io.FileOutputStream

private suspend fun TenorSceneFragment.tenorSceneSaveCoroutine() {
    withContext(Dispatchers.Main) {
        this@tenorSceneSaveCoroutine.showProgressDialog()
    }
    // The seek bar value is 1-based, so a value of 3 picks gifFrames[2].
    if (gifFrames.size >= this@tenorSceneSaveCoroutine.binding!!.sceneSeekBar.value.toInt() - 1) {
        val bitmap =
            gifFrames[this@tenorSceneSaveCoroutine.binding!!.sceneSeekBar.value.toInt() - 1]
        var uri: Uri? = null
        try {
            val ctx = n()
            ctx?.let {
                val output = createTempImageFile(it)
                if (output != null) {
                    val stream = FileOutputStream(output)
                    // PNG is lossless, so the quality value of 100 has no effect.
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream)
                    stream.flush()
                    stream.close()
                    uri = FileProvider.b(it, output)

                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // Navigation happens only if a file was written and a URI was obtained.
        uri?.let {
            // Dismissing the dialog and navigating both run on the main thread.
            withContext(Dispatchers.Main) {
                val c = ActionRequest(Actions.NEW_FROM_HOME, it, null, null, null)
                this@tenorSceneSaveCoroutine.dismissProgressDialog()
                c1.b_2.r(this@tenorSceneSaveCoroutine).o(
                    c
                )
            }
        }

    }
}
