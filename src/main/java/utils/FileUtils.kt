package utils

import android.content.ContentResolver
import android.content.Context
import android.content.Intent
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

    /** Reads only the size of the image behind [uri]; outWidth and outHeight are set. */
    @JvmStatic
    fun decodeImageBounds(resolver: ContentResolver, uri: Uri): BitmapFactory.Options {
        val options = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        resolver.openInputStream(uri).use { BitmapFactory.decodeStream(it, null, options) }
        if (options.outWidth <= 0 || options.outHeight <= 0) throw IllegalArgumentException("Cannot decode $uri")
        return options
    }

    /** The side of the square a sticker is laid out in: the screen's shorter side. */
    @JvmStatic
    fun getImageMaxSize(): Int = Resources.getSystem().displayMetrics.let { minOf(it.widthPixels, it.heightPixels) }

    /** Keeps read access to a picked document across restarts; other Uris are left as they are. */
    @JvmStatic
    fun takePersistableUri(resolver: ContentResolver?, uri: Uri?) {
        if (resolver == null || uri == null) return
        try {
            resolver.takePersistableUriPermission(uri, Intent.FLAG_GRANT_READ_URI_PERMISSION)
        } catch (e: Exception) {
            // only documents picked through the system picker can be kept
        }
    }
}
