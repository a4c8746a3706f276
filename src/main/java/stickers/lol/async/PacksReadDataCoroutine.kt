/*
 * Loads the sticker packs of one category for the packs screen and fills its list. The request
 * runs on the IO dispatcher, and any failure there, including a null or unsuccessful response, is
 * recorded to Crashlytics and turned into null. On the main thread, a null result or a status
 * other than 200 hides the progress bar and shows the try-again panel. A 200 result is mapped into
 * StickerPack objects, which are marked as favorites from the local database on IO and then
 * submitted to the fragment's adapter.
 */
package stickers.lol.async

import android.view.View
import com.google.firebase.crashlytics.FirebaseCrashlytics
import java.util.Date
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import stickers.lol.R
import stickers.lol.data.DataConvertor
import stickers.lol.data.DataModel
import stickers.lol.data.GetPacksOfCatDataModel
import stickers.lol.data.StickerPack
import stickers.lol.frg.PacksFragment
import stickers.lol.net.StickersApiService

/**
 * Implementing the suspend function type lets an instance be passed wherever a suspend block
 * taking a CoroutineScope is expected; the scope itself is not used.
 */
class PacksReadDataCoroutine(private val fragment: PacksFragment, private val catId: String) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {

        val remoteData = withContext(Dispatchers.IO) {
            try {
                val pack = GetPacksOfCatDataModel(
                    fragment.args.listId,
                    "stickers.lol",
                    catId,
                    0.0,
                )

                // The API client is created on each call with the fragment's current locale
                // language, and a null result from getPacksOfCat is treated as an error.
                val response = StickersApiService.create(
                    fragment.resources.configuration.locale.language,
                    fragment.requireContext()).getPacksOfCat(pack) ?: throw Exception("Err")
                // An unsuccessful HTTP response becomes an exception carrying the raw code and
                // message, so it ends in the same catch as network errors.
                if(response.isSuccessful) {
                    response.body() ?: throw Exception("Err")
                }else {
                    response.raw().apply { throw Exception("Response code $code: Message: $message") }
                }
            }catch (ex: Throwable) {
                // Reporting is itself guarded so that a Crashlytics failure cannot escape the IO
                // block; either way the result becomes null.
                try {
                    FirebaseCrashlytics.getInstance().recordException(ex)
                }catch (ignored: Exception) {
                    ignored.printStackTrace()
                }
                null
            } as DataModel?
        }

        if(remoteData != null) {
            withContext(Dispatchers.Main) {
                try {
                    // The body's own status field is checked apart from the HTTP result. A
                    // successful response whose status is not 200 still shows the try-again panel,
                    // but only when the binding exists.
                    if(remoteData.status!=200) {
                        if(fragment.binding!=null) {
                            remoteData.message
                            fragment.binding!!.progressBar4.visibility = View.GONE
                            fragment.binding!!.packsTryAgainPanel.visibility = View.VISIBLE
                        }
                    }else{
                        try {

                            val stickerPacks = remoteData.packs.map { pack ->

                                val tags = try {
                                    // A null tags value gives an empty list, and a value the
                                    // convertor cannot parse also falls back to empty instead of
                                    // dropping the pack.
                                    if (pack.tags == null) listOf()
                                    else {
                                        DataConvertor().stringToStringList(pack.tags)
                                    }
                                } catch (ex: Exception) { listOf<String>() }

                                // Each pack keeps its id, names, counts, previews and URLs from
                                // the response. The Play Store link is built by appending
                                // androidPlayStoreLink as the id query value, both dates are the
                                // current time, and the five preview fields become an ordered
                                // list.
                                StickerPack(
                                    pack.id,
                                    pack.name,
                                    pack.publisherName,
                                    "",
                                    "https://packs.example",
                                    fragment.getString(R.string.privacy_policy_link),
                                    fragment.getString(R.string.privacy_policy_link),
                                    "1",
                                    false,
                                    pack.publisherName,
                                    "tray.webp",
                                    "https://play.google.com/store/apps/details?id=${pack.androidPlayStoreLink}",
                                    "",
                                    pack.isNew,
                                    pack.animated,
                                    false,
                                    pack.category,
                                    pack.downloads,
                                    pack.stickersCount,
                                    pack.downloadSize,
                                    Date(),
                                    Date(),
                                    tags,
                                    listOf(pack.preview1, pack.preview2, pack.preview3, pack.preview4, pack.preview5),
                                    pack.packUrl,
                                    pack.dynamicLink,
                                    pack.telegramScheme,
                                    false,
                                    false,
                                    trayImageUrl =  pack.trayImageFile,
                                    resourceUrlPrefix = pack.resourceUrlPrefix
                                )
                            }
                            withContext(Dispatchers.Main) {

                                // The favorite lookup runs on IO and sets isFavorite on the same
                                // objects that are submitted below, so the flags are in place
                                // before the adapter sees the list. A pack counts as a favorite
                                // when any stored favorite for this list has the same identifier.
                                withContext(Dispatchers.IO) {
                                    //check if the pack has been added to favorites
                                    val stickerBox = fragment.database.stickerDao()!!
                                    val favPacks = stickerBox.getFavoritePacks(fragment.args.listId)
                                    stickerPacks.forEach { sp->
                                        sp.isFavorite = favPacks.any { fp-> fp.identifier==sp.identifier }
                                    }
                                }

                                fragment.adapter.submitList(stickerPacks)
                                fragment.binding!!.recyclerview.visibility = View.VISIBLE
                                fragment.binding!!.progressBar4.visibility = View.GONE
                            }

                        } catch (ignored: Exception) {
                        }
                    }
                }catch (ignored: Exception) {

                }
            }
        }else {
            // The panel is shown only while the fragment is added and the binding still exists.
            try {
                withContext(Dispatchers.Main) {
                    if(fragment.isAdded) {
                        if(fragment.binding!=null) {
                            fragment.binding!!.progressBar4.visibility = View.GONE
                            fragment.binding!!.packsTryAgainPanel.visibility = View.VISIBLE
                        }
                    }
                }
            }catch (ignored: Exception) { }
        }
    }

}
