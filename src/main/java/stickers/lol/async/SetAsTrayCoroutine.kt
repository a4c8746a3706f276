/*
 * Makes one of the user's own stickers the tray icon of its pack. It loads the saved sticker
 * bytes, scales them into a 256x256 bitmap, exports that as the pack tray, points the stored pack
 * record at the new tray file and refreshes the pack. It returns true on success and false if any
 * step throws, so callers never see an exception.
 */
package stickers.lol.async

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Rect
import app.sticker.PackExporter
import loader.StickerPackLoader
import stickers.lol.frg.MyStickerDetailsFragment

class SetAsTrayCoroutine(private val fragment: MyStickerDetailsFragment) {

    suspend fun invoke(): Boolean {

        return try {

            val context = fragment.requireContext()
            val viewModel = fragment.viewModel
            val myPack = viewModel.pack
            val myStickerList = viewModel.sticker
            val packId = myPack.identifier
            val imageFileName = myStickerList.fileName


            val resolver = fragment.requireActivity().contentResolver
            val bytes = StickerPackLoader.getMyStickerSavedImageUri(
                packId,
                imageFileName,
                resolver
            )

            // The tray image is always rendered into a fixed 256x256 ARGB_8888 bitmap, whatever
            // the sticker's own size. (Fresco's WebPImage, a native decoder, rendered the first
            // frame; the platform decoder does the same for a static sticker.)
            val bitmap = Bitmap.createBitmap(256, 256, Bitmap.Config.ARGB_8888)
            val frame = BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
            // A null source rect draws the whole decoded image stretched to fill the target, so a
            // 512x512 sticker is halved on each side.
            Canvas(bitmap).drawBitmap(frame, null, Rect(0, 0, 256, 256), null)


            val packName = myStickerList.packId

            PackExporter.exportPackTray(myPack, packName, bitmap, context)

            // The !! makes a missing pack record throw, which the catch turns into false.
            val stickerPack =
                fragment.database.stickerDao()
                    .getStickerPackByIdentifier(myPack.identifier)!!

            // The tray URI is built from the pack identifier and the fixed name tray.webp, the
            // same name stored in trayImageFile below.
            val imgUri = StickerPackLoader.getStickerUri(myPack.identifier, "tray.webp")

            stickerPack.trayImageUrl = "0"
            stickerPack.trayImageFile = "tray.webp"
            fragment.database.stickerDao()
                .updateStickerPack(stickerPack)

            stickerPack.trayImageUrl = imgUri.toString()

            fragment.database.stickerDao()
                .updateStickerPack(stickerPack)


            PackExporter.refreshPack(
                myPack.identifier,
                fragment.requireContext()
            )
            true

        } catch (e: Throwable) {
            e.message
            false
        }
    }
}
