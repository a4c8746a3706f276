package stickers.lol.data

import java.io.Serializable

/** The formats of one Tenor GIF (media_formats); only the gif format is read. */
data class TenorMediaContainer(val gif: TenorMediaObject) : Serializable

/** One format of a Tenor GIF: its file URL. */
data class TenorMediaObject(val url: String) : Serializable
