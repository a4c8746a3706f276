package utils

import android.content.Context
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri

/**
 * Bitmap and screen helpers of the pickers and the editor (the code also names them
 * image.BitmapUtils, images.BitmapUtils and StickerPrefs.loadBitmap).
 */
object FileUtils {

    /** Decodes the image behind [uri] (content, file or resource Uri); throws when it can't. */
    @JvmStatic
    fun loadBitmap(context: Context, uri: Uri): Bitmap {
        return context.contentResolver.openInputStream(uri).use { stream ->
            BitmapFactory.decodeStream(stream)
        } ?: throw IllegalArgumentException("Cannot decode $uri")
    }

    @JvmStatic
    fun getScreenWidth(): Int = Resources.getSystem().displayMetrics.widthPixels
}
