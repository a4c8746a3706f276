/*
 * Fetches the sticker packs list for the device language on the IO dispatcher, and turns any
 * failure into null so that nothing else runs. On success it maps each pack to a PackList row and
 * saves the client and Tenor keys both to preferences and to TenorApiService's in-memory fields.
 * It then inserts the rows into the database and, when the list is non-empty, sets the next update
 * time to two days ahead. Finally it launches a separate job that loads preferences, migrates
 * packs if needed, and refetches sticker collections when the remote "decVer" differs from the
 * stored one.
 */
package app.home.coroutines

import app.sticker.StickerPrefs
import api.TenorApiService
import java.util.Calendar
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import androidx.lifecycle.lifecycleScope
import stickers.lol.activities.HomeActivity
import stickers.lol.data.EmotionsRequestDataModel
import stickers.lol.data.PackList
import stickers.lol.data.PacksListDataModel
import stickers.lol.net.StickersApiService

class PacksListCoroutine(private val activity: HomeActivity) {
    suspend fun run() {
        val emotionsListData: PacksListDataModel? = withContext(Dispatchers.IO) {
            try {
                val langCode = activity.getResources().getConfiguration().locale.language
                val api = StickersApiService.create(langCode, activity)
                val data = EmotionsRequestDataModel(langCode, "stickers.lol", "0")
                val listResp = api.packsList(data)
                if (listResp != null) {
                    if (listResp.isSuccessful()) {
                        val list = listResp.body()
                        // A null body also fails this type check, so it ends in the same catch as
                        // a failed response.
                        if (list !is PacksListDataModel) {
                            throw Exception("Err")
                        }
                        list.message
                        list.status
                        list
                    } else {
                        throw Exception("Err")
                    }
                } else {
                    throw Exception("Err")
                }
            } catch (x: Throwable) {
                x.printStackTrace()
                null
            }
        }
        if (emotionsListData != null) {
            withContext(Dispatchers.IO) {
                val list2 = emotionsListData.packsList
                val collection = ArrayList<PackList>()
                for (it in list2) {
                    // Only id, image, lang, showOrder and title come from the server; the other
                    // fields get fixed values.
                    collection.add(PackList(it.id, it.image, it.lang, true, it.showOrder, 0, 0, false, it.title))
                }
                val listItems = collection as List<PackList>
                StickerPrefs.setString(activity, "clientKey", emotionsListData.clientKey)
                StickerPrefs.setString(activity, "tenorApiKey", emotionsListData.tenorApiKey)
                // Setting the static fields lets later Tenor calls in this process use the keys
                // without reading them back from preferences.
                TenorApiService.tenorApiKey = emotionsListData.tenorApiKey
                TenorApiService.clientKey = emotionsListData.clientKey
                val emotionsDao = activity.stickersDatabase.stickerDao()
                // With a null DAO the insert is skipped, but the keys above have already been
                // stored.
                emotionsDao?.insertAll(listItems)
                if (!listItems.isEmpty()) {
                    val c = Calendar.getInstance()
                    c.add(Calendar.DAY_OF_MONTH, 2)
                    // Calendar.add rolls over month ends, so a fetch on Jan 30 stores a time on
                    // Feb 1 at the same time of day.
                    StickerPrefs.setLong(activity, "UPDATE_PACKS_LIST", c.getTimeInMillis())
                }
                // This job is launched, not awaited, so run() can return before it finishes, and
                // it is cancelled along with the activity's lifecycle.
                activity.lifecycleScope.launch(Dispatchers.IO) {
                    val rsp = activity.setting.fetchInitialPreferences()
                    if (!rsp.migrated) {
                        activity.migratePacks()
                    }
                    val currentDecVer = StickerPrefs.getInt(activity, "decVer", 0)
                    try {
                        // Reads "decVer" from the active remote config, falling back to the defaults,
                        // then to 0.
                        val decKey = activity.remoteConfig.getLong("decVer")
                        val decryptionVersion = decKey.toInt()
                        // For example, a stored 3 and a remote 4 trigger a fetch with 4. A missing
                        // stored value reads as 0, so a remote 0 triggers no fetch.
                        if (currentDecVer == null || currentDecVer != decryptionVersion) {
                            activity.fetchStickersCollections(decryptionVersion)
                        }
                    } catch (e: Exception) {
                    }
                }
            }
        }
    }
}
