package stickers.lol

import android.os.Looper
import org.robolectric.Shadows.shadowOf
import stickers.lol.data.StickerPack

/** A catalogue pack of the stand-in's data, as the catalogue screens pass it on. */
fun catalogPack(base: String, id: String, name: String) = StickerPack().apply {
    identifier = id
    this.name = name
    publisher = "Stub Studio"
    publisherOwner = "Stub Studio"
    trayImageFile = "tray.webp"
    trayImageUrl = base + "files/$id/tray.webp"
    resourceUrlPrefix = base + "files/$id/"
    packUrl = base + "packs/$id/pack.zip"
    shareUrl = base + "p/$id"
    stickersCount = 4
}

/** Runs the main looper until [done] holds; background work posts back to it. */
fun waitFor(seconds: Int = 20, done: () -> Boolean) {
    repeat(seconds * 50) {
        shadowOf(Looper.getMainLooper()).idle()
        if (done()) return
        Thread.sleep(20)
    }
    throw AssertionError("timed out")
}
