package loader

import android.content.ContentResolver
import android.content.Context
import android.net.Uri
import com.google.gson.Gson
import kotlinx.coroutines.runBlocking
import stickers.lol.data.PackFile
import stickers.lol.data.Sticker
import stickers.lol.data.StickerPack
import stickers.lol.db.StickersAppDatabase
import java.io.File
import java.util.Date

/**
 * Reads packs stored in filesDir/stickerpacks/<identifier>/. Their files are served to WhatsApp by
 * wa/StickerContentProvider under content://stickers.lol.stickercontentprovider/stickers_asset/.
 */
object StickerPackLoader {
    private const val AUTHORITY = "stickers.lol.stickercontentprovider"

    fun packDir(context: Context, identifier: String): File =
        File(File(context.filesDir, "stickerpacks"), identifier)

    fun getStickerUri(identifier: String, fileName: String?): Uri =
        Uri.Builder().scheme(ContentResolver.SCHEME_CONTENT).authority(AUTHORITY)
            .appendPath("stickers_asset").appendPath(identifier).appendPath(fileName).build()

    /**
     * The stored pack with the stickers whose files are in its folder, or null when the pack is not
     * stored or its folder is empty. Blocks while the database is read.
     */
    fun getStickerPack(context: Context, identifier: String): StickerPack? {
        if (!packDir(context, identifier).exists()) return null
        val dao = StickersAppDatabase.provider.getDatabase(context).stickerDao()
        return runBlocking {
            val pack = dao.getStickerPackByIdentifier(identifier) ?: return@runBlocking null
            if (!pack.isDownloaded(context)) return@runBlocking null
            val dir = packDir(context, identifier)
            pack.stickers = ArrayList(dao.getStickersForPack(identifier).filter { File(dir, it.fileName ?: "").isFile })
            pack
        }
    }

    /** The pack as a one-item list for the content provider; empty when it is not available. */
    fun load(context: Context, identifier: String): ArrayList<StickerPack> =
        ArrayList(listOfNotNull(getStickerPack(context, identifier)))

    /**
     * One sticker per .webp file in the pack's folder, the tray image left out, by file name, with
     * the emojis the folder's contents.json gives it.
     */
    fun loadStickers(context: Context, pack: StickerPack): ArrayList<Sticker> {
        val files = packDir(context, pack.identifier).listFiles() ?: return ArrayList()
        val contents = File(packDir(context, pack.identifier), "contents.json")
        val emojis = if (contents.isFile) readEmojis(contents.readText()) else emptyMap()
        return files.filter { it.isFile && it.name.endsWith(".webp") && it.name != pack.trayImageFile }
            .sortedBy { it.name }
            .mapTo(ArrayList()) {
                Sticker(
                    0, it.name, pack.name, pack.identifier, getStickerUri(pack.identifier, it.name).toString(),
                    it.length(), 0, pack.animated, Date(it.lastModified()), false, emojis[it.name] ?: ArrayList()
                )
            }
    }

    /** Each sticker file's emojis as a contents.json in WhatsApp's format names them. */
    fun readEmojis(json: String): Map<String?, List<String>> =
        Gson().fromJson(json, PackFile::class.java).sticker_packs.orEmpty()
            .flatMap { it.stickers.orEmpty() }.associate { it.image_file to it.emojis.orEmpty() }

    /** The bytes of a sticker file of a pack, read through the content provider. */
    fun getMyStickerSavedImageUri(identifier: String, fileName: String?, resolver: ContentResolver): ByteArray =
        resolver.openInputStream(getStickerUri(identifier, fileName))!!.use { it.readBytes() }
}
