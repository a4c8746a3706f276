/*
 * Supplies Glide preload data for a sticker list. getPreloadItems returns a one-element list
 * holding the first sticker, and each preload request loads that sticker's fileUri at the given
 * pixel size.
 */
package stickers.lol.data

import android.content.Context
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import java.util.Collections

class StickerPreloadModelProvider(
    val imageWidthPixels: Int,
    val imageHeightPixels: Int,
    val con: Context,
    val stickers: List<Sticker>
) {

    fun getPreloadItems(position: Int): MutableList<Sticker> {
        return Collections.singletonList(stickers[0])
    }

    fun getPreloadRequestBuilder(item: Sticker): RequestBuilder<*>? {
        return Glide.with(con)
            .load(item.fileUri)
            .override(imageWidthPixels, imageHeightPixels)
    }

}
