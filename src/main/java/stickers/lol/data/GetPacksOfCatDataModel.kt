/*
 * Immutable value holder of three strings and a Double, compared by value.
 */
package stickers.lol.data

data class GetPacksOfCatDataModel
(
    val Cat: String,
    val App: String,
    val Token: String,
    val Next: Double
)
