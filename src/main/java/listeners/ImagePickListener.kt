/*
 * A single-method interface, so a Kotlin lambda can take the picked image's string.
 */
package listeners

fun interface ImagePickListener {
    fun onImagePicked(data: String)
}
