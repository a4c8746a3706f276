/*
 * A suspending wrapper that returns the fragment's isPackDownloaded() result.
 */
package stickers.lol.async

suspend inline fun isPackDownloadedCoroutine(fragment: stickers.lol.frg.AddToWhatsAppFragment): Boolean {
    return fragment.isPackDownloaded()
}
