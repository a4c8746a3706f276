package photos

/** An image row read from MediaStore: its id, content Uri (as text) and date added. */
class ImageRecord {
    var id: Int = 0
    var uri: String = ""
    var dateAdded: Int = 0
}
