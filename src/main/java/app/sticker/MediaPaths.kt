/*
 * Defines a key type for media entries and a fixed list of three folder names. Keys are compared
 * by name and index only.
 */
package app.sticker

import java.util.Objects

class MediaPaths {
    class MediaKey {
        var index: Int = 0
        var name: String? = null
        var timestamp: Long = 0
        /**
         * The timestamp is ignored, which matches hashCode. A key whose name is null equals only
         * itself, so two fresh keys with index 0 and no name are not equal.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            return if (other == null || other.javaClass != MediaKey::class.java) {
                false
            } else {
                val other1 = other as MediaKey
                other1.name != null && name != null && other1.name == name && other1.index == index
            }
        }

        override fun hashCode(): Int {
            return Objects.hash(name, index)
        }
    }

    companion object {
        val mediaFolders =
                arrayOf("Camera", "100ANDRO", "100MEDIA")
    }
}
