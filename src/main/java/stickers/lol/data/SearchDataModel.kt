package stickers.lol.data

/** Body of the Search call: language, app, token and the text searched for. */
data class SearchDataModel(val lang: String, val App: String, val Token: String, val Query: String)
