/*
 * Creates an image file for the fragment and launches its photo launcher with a value derived from
 * that file.
 */
package stickers.lol.async

import android.util.Log
import androidx.core.content.FileProvider
import java.io.File
import java.io.IOException
import stickers.lol.frg.PickerActionFragment

class PhotoUriLoader(private val fragment: PickerActionFragment) {
    fun load() {
        var file: File? = null
        try {
            file = fragment.createImageFile()
        } catch (ex: IOException) {
            Log.e("PhotoUriLoader", "Could not create image file", ex)
            return
        }
        val uri = FileProvider.b(fragment.requireContext(), file!!)
        fragment.takePhotoLauncher.launch(uri)
    }
}
