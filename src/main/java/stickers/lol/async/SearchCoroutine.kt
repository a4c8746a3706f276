/*
 * Runs a remote sticker-pack search for a SearchFragment and shows the results. It clears the old
 * results on Main, then on IO posts a SearchDataModel for the device language and query and takes
 * the packs from the response body. A null response, an error status or a null body becomes an
 * exception, and any throwable is reported to Crashlytics and turned into null. On success each
 * remote pack is mapped to a local StickerPack on IO, and the list is handed to packsAdapter on
 * Main.
 */
package stickers.lol.async

import android.view.View
import com.google.firebase.crashlytics.FirebaseCrashlytics
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import retrofit2.Response
import stickers.lol.R
import stickers.lol.data.DataConvertor
import stickers.lol.data.DataModel
import stickers.lol.data.RemoteStickerPack
import stickers.lol.data.RecyclerItem
import stickers.lol.data.SearchDataModel
import stickers.lol.data.StickerPack
import stickers.lol.frg.SearchFragment
import stickers.lol.net.StickersApiService

/**
 * Must run while the fragment is attached, because it calls requireContext, requireActivity and
 * getString and dereferences binding with !!.
 */
suspend fun SearchFragment.search(query: String) {
        withContext(Dispatchers.Main) {
            ClearSearchTask(this@search, true, null)()
        }
        val packs = withContext(Dispatchers.IO) {
            try {
                val localeLang: String = requireContext().resources.configuration.locale.language
                try {
                    // Logging has its own try block, so a Crashlytics failure does not abort the
                    // search.
                    FirebaseCrashlytics.getInstance().log("Lang: $localeLang")
                } catch (e : java.lang.Exception) {
                    e.printStackTrace()
                }
                val service = StickersApiService.create(localeLang, requireActivity())
                val searchModel = SearchDataModel(localeLang, "stickers.lol", "0", query)
                val response: Response<DataModel?>? = service.search(searchModel)

               if(response == null) throw java.lang.Exception("Err");

                if (response.isSuccessful) {
                    val body: DataModel? = response.body()
                    if (body != null) {
                        body.message
                        body.status
                        val packModels: List<RemoteStickerPack>? = body.packs
                        packModels
                    } else {
                        throw java.lang.Exception("Null body ${response.errorBody()}");
                    }
                } else {
                    throw java.lang.Exception("Search error ${response.errorBody()}");
                }
            } catch (e: Throwable) {
                try {
                    FirebaseCrashlytics.getInstance().recordException(e)
                } catch (e : java.lang.Exception) {
                    e.printStackTrace()
                }
                null
            }
        }

            // Hidden in both outcomes, and in the caller's context rather than the IO block.
            binding!!.progress.setVisibility(View.GONE)
            if (packs != null) {
                withContext(Dispatchers.IO) {

                    val packsSpecs = java.util.ArrayList<StickerPack>(packs.size)
                    for (i in packs.indices) {
                        val currentPack: RemoteStickerPack =
                            packs.get(i)

                        var tags: List<String> = emptyList()
                        // Tags that fail to parse are dropped, so the pack keeps an empty tag list
                        // instead of failing the whole search.
                        try {
                            if (currentPack.tags != null) {
                                tags = DataConvertor().stringToStringList(currentPack.tags)
                            }
                        } catch (e : java.lang.Exception) {

                        }

                        currentPack.trayImageFile

                        // Fields the remote model lacks get fixed values: a "tray.webp" file name,
                        // version "1", and the privacy link resource in two slots. Both dates are
                        // set to now, and the store link appends androidPlayStoreLink as the id
                        // parameter. The five preview fields become one list, in order.
                        val sp = StickerPack(
                            currentPack.id, currentPack.name,

                            currentPack.publisherName, "",

                            "https://publisher.example",
                            getString(R.string.privacy_policy_link),

                            getString(R.string.privacy_policy_link),
                            "1",
                            false,

                            currentPack.publisherName, "tray.webp",
                            "https://play.google.com/store/apps/details?id=${currentPack.androidPlayStoreLink}", "",
                            currentPack.isNew,
                            currentPack.animated,
                            false,
                            currentPack.category,

                            currentPack.downloads,
                            currentPack.stickersCount,
                            currentPack.downloadSize,

                            Date(),
                            Date(),

                            tags,

                            listOf(
                                currentPack.preview1,
                                currentPack.preview2,
                                currentPack.preview3,
                                currentPack.preview4,
                                currentPack.preview5
                            ),

                            currentPack.packUrl ,
                            currentPack.dynamicLink,
                            currentPack.telegramScheme,
                            false,
                            false,
                            currentPack.trayImageFile,
                            currentPack.resourceUrlPrefix
                        )

                        sp.isFavorite = false

                        packsSpecs.add(sp)

                    }

                    // The list is submitted even when empty, so stale items are replaced. An empty
                    // result shows only the empty-state view; otherwise the recycler gets its
                    // layout manager and adapter.
                    withContext(Dispatchers.Main) {
                        packsAdapter.submitList(packsSpecs as List<RecyclerItem>)

                        if (packs.isEmpty()) {
                            binding!!.emptyStateView.setVisibility(View.VISIBLE)
                        } else {
                            binding!!.packsRecycler.setLayoutManager(packsLayoutManager)
                            binding!!.packsRecycler.setAdapter(packsAdapter)
                        }
                    }

                }
            } else {
                // Null here means any failure in the fetch step.
                withContext(Dispatchers.Main) {
                    binding!!.emptyStateView.setVisibility(View.VISIBLE)
                }
            }

        }
