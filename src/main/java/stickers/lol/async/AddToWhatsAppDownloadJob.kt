package stickers.lol.async

import stickers.lol.frg.AddToWhatsAppFragment

fun addToWhatsAppDownloadJob(fragment: AddToWhatsAppFragment) {
    // Takes the pack's identifier and name from the fragment's downloadData.
    fragment.startAddToWhatsApp(fragment.downloadData.pack.identifier, fragment.downloadData.pack.name)
}
