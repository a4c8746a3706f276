package stickers.lol.data

/** One Tenor category tag. */
data class TenorCategoryObject(val name: String)
