package stickers.lol.net

/** Body of the PackInfo call: the pack's identifier, the app and a token. */
data class PackInfoRequest(val ID: String?, val App: String, val Token: String)
