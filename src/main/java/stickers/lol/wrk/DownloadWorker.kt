/*
 * A background worker that loads sticker data from Firestore and turns documents into app models.
 * doWork queries the "Tabs_v3" collection and passes the results to a TabsListener, which receives
 * this worker, an empty PackList list and the Firestore instance. loadPackDetails reads a pack
 * from the local database and requests its "Packs_v3" document, handing the result to a
 * PackDetailsListener. toPackList and toStickerPack map a document's data into a PackList or
 * StickerPack, setting optional fields only when their keys are present. The database and
 * repository below are lazy and shared by these methods.
 */
package stickers.lol.wrk

import android.app.NotificationManager
import android.content.Context
import android.net.Uri
import android.util.Log

import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters

import com.google.firebase.firestore.FirebaseFirestore

import java.util.ArrayList
import java.util.Date

import listeners.PackDetailsListener
import listeners.TabsListener

import repository.StickerPackRepository

import stickers.lol.data.PackList
import stickers.lol.data.StickerPack
import stickers.lol.db.StickersAppDatabase

import u9.k_2

import uc.q_2


class DownloadWorker (context: Context, parameters: WorkerParameters) :
    CoroutineWorker(context, parameters) {
    val ioDispatcher = k5.b_2.g(c5.c_2.b())
    /**
     * The database instance is obtained only on the first access to value, for example in
     * loadPackDetails.
     */
    val databaseLazy = lazy { StickersAppDatabase.getInstance(context) }
    /**
     * Forcing this repository also forces databaseLazy, because it needs that database's DAO.
     */
    val stickerDaoLazy = lazy { StickerPackRepository(databaseLazy.value.stickerPackDao()) }

    init {
        val mNM = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    }

    /**
     * Download sticker packs data
     */
    override suspend fun doWork(): Result {
        // Exceptions thrown while building the query chain are printed and swallowed, so the
        // worker returns success even if the request never starts.
        val db = FirebaseFirestore.getInstance()
        try {
            db.collection("Tabs_v3")
                .get()
                .d { }
                .g { }
                .j(TabsListener(this, arrayListOf<PackList>(), db))
        } catch (ex: Exception) {
            ex.printStackTrace()
        }

        return Result.success()
    }

    /**
     * The identifier of the pack returned by the DAO becomes the "Packs_v3" document id. A failed
     * Firestore request is logged under the tag FBData and is not rethrown.
     */
    suspend fun loadPackDetails(newStickerPackList: MutableList<PackList>, db:FirebaseFirestore) {
        val dao = databaseLazy.value.stickerPackDao()

        val sp = dao.getPack()
        try {
            sp.identifier

        } catch (ex: Exception) {
            ex.printStackTrace()
        }

        db.collection("Packs_v3").document(sp.identifier)
            .get()
            .i(k_2.a, PackDetailsListener(db, sp, this, newStickerPackList))
            .g { e ->
                Log.w("FBData", "Error loading pack", e)
            }
    }

    fun toPackList(doc: q_2): PackList {
        // The icon and order casts sit outside the try below, so a missing or mistyped value
        // throws out of this method. Firestore returns integers as Long, so order is narrowed to
        // Int.
        var c: Map<String, Any> = doc.data

        val pl = PackList(
            doc.id,
            c["icon"] as String,
            "",
            true,
            (c["order"] as Long).toInt(),
            0,
            0,
            false,

            arrayListOf(), arrayListOf()
        )
        // If parsing show or title fails, the error is printed and the PackList is still returned
        // with the fields set so far.
        try {
            if (c.containsKey("show")) {
                pl.showList = c["show"] as Boolean
            }
            if (c.containsKey("title")) {
                var title: Map<*, *> = c["title"] as Map<*, *>

                val langKeys = arrayListOf<String>()
                val titles = arrayListOf<String>()
                // This fills two parallel lists, so titles[i] is the text for the language key
                // subTitles[i]. For example, {"en":"Cats","es":"Gatos"} gives titles [Cats, Gatos]
                // and subTitles [en, es].
                title.keys.forEach {
                    langKeys.add(it.toString())
                    titles.add(title.get(it).toString())
                }
                pl.titles = titles
                pl.subTitles = langKeys
            }
        } catch (ex: Exception){
            ex.printStackTrace()
        }
        return pl
    }
    fun toStickerPack(document: q_2):StickerPack? {
        // A failure in any required field returns null. The inner try blocks let a pack survive a
        // bad create_date, stickers_count, animated flag or tags value.
        try{
            val c = document.data
            val stickerPack = StickerPack(
                c["identifier"] as String,
                c["name"] as String,
                c["publisher_name"] as String,
                "",
                "https://publisher.example",
                "https://publisher.example/PrivacyPolicy",
                "https://publisher.example/PrivacyPolicy",
                "1",
                false,
                c["publisher_name"] as String,
                "tray.webp",
                "https://play.google.com/store/apps/details?id=stickers.lol",
                "",
                true,
                false,
                false,
                "",
                0,
                0,
                0,
                Date(),
                Date(),
                arrayListOf(),
                arrayListOf(),
                "",
                "",
                "0",
                false,

                false,
                "",
                ""

            )
            stickerPack.packUrl = (c["pack_url"] as String).replace("http:", "https:")
            stickerPack.shareUrl = c["share_url"] as String
            stickerPack.listId = c["list_id"] as String
            stickerPack.downloadSize = c["download_size"] as Long
            try {
                stickerPack.createDate = document.getDate("create_date")!!
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
            stickerPack.downloads= (c["downloads"]as Long).toLong()
            if (c.containsKey("dynamic_link")) {
                // When dynamic_link is present, it overrides the share_url set above.
                stickerPack.shareUrl = c["dynamic_link"] as String
            }
            if (c.containsKey("telegram_scheme")) {
                stickerPack.telegramScheme = c["telegram_scheme"] as String
            }
            if (c.containsKey("image_data_version")) {
                // A key whose value is null gives the string "null".
                stickerPack.imageDataVersion = (c["image_data_version"] as Long?).toString()
            }
            try {
                if (c.containsKey("stickers_count")) {
                    stickerPack.stickersCount =(c["stickers_count"]as Long).toLong()
                }
            } catch (ex: Exception) {
                document.id
                ex.printStackTrace()
            }
            try {
                if (c.containsKey("animated_sticker_pack")) {
                    stickerPack.isAnimated =c["animated_sticker_pack"] as Boolean
                }
            } catch (ex: Exception) {
                document.id
                ex.printStackTrace()
            }
            val previewImages = c["preview_images"] as Map<String, Any>?

            var trayImage = "tray.webp"

            // With tray_image_file, the file name is the URL's last path segment, so
            // ".../abc/tray.png" gives "tray.png". Otherwise the URL comes from preview image "0"
            // and the file name stays "tray.webp".
            if (c.containsKey("tray_image_file")) {
                stickerPack.trayImageUrl = c["tray_image_file"] as String
                trayImage = Uri.parse(stickerPack.trayImageUrl).lastPathSegment.toString()
            } else {
                stickerPack.trayImageUrl = (previewImages!!["0"] as String).replace("http:", "https:")
            }

            stickerPack.trayImageFile = trayImage

            // Keys are read as "0" up to count-1, so they must be contiguous. A gap, or a missing
            // preview_images, throws, and the outer catch then returns null.
            for (i in 0 until previewImages!!.count()) {
                var image = previewImages[i.toString()] as String

                (stickerPack.previewImages as ArrayList<String>).add(image.replace("http:", "https:"))
            }
            try {
                if (c.containsKey("tags")) {
                    // This cast is unchecked, so element types are not verified here.
                    stickerPack.tags = c["tags"]  as List<String>
                }
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
            return stickerPack
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
        return null
    }

}
