/*
 * Mutable holder for a pack list's order, id, image, visibility, title and language.
 */
package stickers.lol.data

class PackListUpdate {
    var showOrder: Int = 0
    var id: String = ""
    var image: String = ""
    var showList = true
    var title = ""
    var lang: String = ""
}
