package stickers.lol.data

import com.google.gson.annotations.SerializedName

/** One Tenor result. */
data class TenorGifObject(@SerializedName("media_formats") val mediaFormats: TenorMediaContainer)
