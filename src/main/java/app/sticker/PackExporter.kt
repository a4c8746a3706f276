package app.sticker

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Rect
import android.net.Uri
import com.google.gson.Gson
import loader.StickerPackLoader
import stickers.lol.data.Icon
import stickers.lol.data.PackFile
import stickers.lol.data.Sticker
import stickers.lol.data.StickerPack
import stickers.lol.data.StickerPacks
import java.io.File
import java.io.InputStream
import java.net.URL
import java.util.Date
import java.util.UUID

/**
 * Writes the files of own packs in filesDir/stickerpacks/<identifier>/: sticker images, the tray
 * image and contents.json in WhatsApp's format.
 */
object PackExporter {

    /** Leaves the stored pack whole for WhatsApp: its tray image (updateStickerPack) and contents.json. */
    fun exportPack(context: Context, pack: StickerPack) {
        updateStickerPack(context, pack)
    }

    /** Rewrites contents.json of a stored pack; nothing is written for a pack that is not there. */
    fun refreshPack(identifier: String, context: Context) {
        val pack = StickerPackLoader.getStickerPack(context, identifier) ?: return
        val packs = StickerPacks().apply {
            this.identifier = pack.identifier
            name = pack.name
            publisher = pack.publisher
            tray_image_file = pack.trayImageFile
            image_data_version = pack.imageDataVersion
            avoid_cache = pack.avoidCache
            animated_sticker_pack = pack.animated
            publisher_email = pack.publisherEmail
            publisher_website = pack.publisherWebsite
            publisher_owner = pack.publisherOwner
            privacy_policy_website = pack.privacyPolicyWebsite
            license_agreement_website = pack.licenseAgreementWebsite
            stickers = pack.stickers.mapTo(ArrayList()) { sticker ->
                Icon().apply {
                    image_file = sticker.fileName
                    emojis.addAll(sticker.emojis)
                }
            }
        }
        val packFile = PackFile().apply {
            android_play_store_link = pack.androidPlayStoreLink
            ios_app_store_link = pack.iosAppStoreLink
            sticker_packs = arrayListOf(packs)
        }
        File(StickerPackLoader.packDir(context, identifier), "contents.json").writeText(Gson().toJson(packFile))
    }

    /**
     * Copies the sticker's image (its fileUri: a file, content or http(s) address) into the pack's
     * folder under a new name, and turns the sticker into a new, unliked sticker of that pack.
     */
    fun copyStickerToPack(sticker: Sticker, pack: StickerPack, context: Context): Sticker {
        val fileName = UUID.randomUUID().toString() + ".webp"
        val dir = StickerPackLoader.packDir(context, pack.identifier)
        dir.mkdirs()
        val target = File(dir, fileName)
        open(context, sticker.fileUri!!).use { input -> target.outputStream().use { input.copyTo(it) } }
        sticker.id = 0
        sticker.fileName = fileName
        sticker.packName = pack.name
        sticker.packId = pack.identifier
        sticker.fileUri = StickerPackLoader.getStickerUri(pack.identifier, fileName).toString()
        sticker.size = target.length()
        sticker.isFavorite = false
        return sticker
    }

    private fun open(context: Context, address: String): InputStream {
        val uri = Uri.parse(address)
        val segments = uri.pathSegments
        return when {
            uri.scheme == "http" || uri.scheme == "https" -> URL(address).openStream()
            uri.scheme == null -> File(address).inputStream()
            uri.authority == "stickers.lol.stickercontentprovider" && segments.size == 3 && segments[0] == "stickers_asset" ->
                File(StickerPackLoader.packDir(context, segments[1]), segments[2]).inputStream()
            else -> context.contentResolver.openInputStream(uri)!!
        }
    }

    /** Saves the bitmap as the pack's 96x96 tray.webp. */
    fun exportPackTray(pack: StickerPack, name: String?, bitmap: Bitmap, context: Context) {
        val dir = StickerPackLoader.packDir(context, pack.identifier)
        dir.mkdirs()
        val tray = Bitmap.createScaledBitmap(bitmap, 96, 96, true)
        File(dir, "tray.webp").outputStream().use { tray.compress(Bitmap.CompressFormat.WEBP, 90, it) }
    }

    fun deleteStickerFile(context: Context, packId: String?, fileName: String) {
        File(StickerPackLoader.packDir(context, packId ?: return), fileName).delete()
    }

    /** True when the pack's folder is gone afterwards. */
    fun deletePackFiles(context: Context, identifier: String): Boolean =
        StickerPackLoader.packDir(context, identifier).deleteRecursively()

    fun packExists(context: Context, identifier: String): Boolean =
        StickerPackLoader.packDir(context, identifier).exists()

    /**
     * A new sticker from an image (a file or content address), not yet in a pack: the image scaled
     * to fit 512x512, centred on a transparent square, as webp in the cache (WhatsApp's sticker size).
     */
    fun createSticker(context: Context, uri: Uri): Sticker {
        val image: Bitmap = open(context, uri.toString()).use { BitmapFactory.decodeStream(it) }
            ?: throw IllegalArgumentException("Not a readable image: $uri")
        val square = Bitmap.createBitmap(512, 512, Bitmap.Config.ARGB_8888)
        val scale = minOf(512f / image.width, 512f / image.height)
        val w = (image.width * scale).toInt()
        val h = (image.height * scale).toInt()
        Canvas(square).drawBitmap(image, null, Rect((512 - w) / 2, (512 - h) / 2, (512 + w) / 2, (512 + h) / 2), null)
        val file = File(context.cacheDir, UUID.randomUUID().toString() + ".webp")
        file.outputStream().use { square.compress(Bitmap.CompressFormat.WEBP_LOSSLESS, 100, it) }
        return Sticker(0, file.name, "", "", Uri.fromFile(file).toString(), file.length(), 0, false, Date(), false, ArrayList())
    }

    /** A new sticker of the pack from an image: createSticker, then copied into the pack's folder. */
    fun createStickerFromUri(uri: Uri, pack: StickerPack, context: Context): Sticker =
        copyStickerToPack(createSticker(context, uri), pack, context)

    /** After stickers were added: a pack without a tray image gets one from its first sticker, then contents.json. */
    fun updateStickerPack(context: Context, pack: StickerPack) {
        val dir = StickerPackLoader.packDir(context, pack.identifier)
        val first = dir.listFiles()?.filter { it.name.endsWith(".webp") && it.name != pack.trayImageFile }?.minByOrNull { it.lastModified() }
        if (!File(dir, pack.trayImageFile).exists() && first != null) {
            val bytes = first.readBytes()
            BitmapFactory.decodeByteArray(bytes, 0, bytes.size)?.let { exportPackTray(pack, pack.name, it, context) }
        }
        refreshPack(pack.identifier, context)
    }
}
