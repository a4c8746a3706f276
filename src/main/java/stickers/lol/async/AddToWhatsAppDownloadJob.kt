package stickers.lol.async

import stickers.lol.frg.AddToWhatsAppFragment

fun addToWhatsAppDownloadJob(fragment: AddToWhatsAppFragment) {
    // Takes the pack's identifier and name from the fragment's arguments.
    fragment.addPackToWhatsApp(fragment.args.pack.identifier, fragment.args.pack.name)
}
