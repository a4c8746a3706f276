/*
 * Fetches a sticker pack's details from the stickers API on the IO dispatcher, then fills the pack
 * details fragment on the main thread. fetchPackInfo turns every failure into a logged exception
 * and a null result, so load only branches on null or the body's status. A status of 200 builds
 * full sticker URLs, adds a trailing blank row and enables the favourite item and add button. Any
 * other status, or an exception while building, shows the try-again panel and disables the
 * favourite item.
 */
package stickers.lol.async

import analytics.Analytics
import android.view.View
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.sticker.StickerPrefs
import stickers.lol.data.BlankModel
import stickers.lol.data.RecyclerItem
import stickers.lol.frg.PackDetailsFragment
import stickers.lol.net.PackInfoRequest
import stickers.lol.net.PackInfoResult
import stickers.lol.net.StickerInfo
import stickers.lol.net.StickersApiService

class PackDataLoader(
    private val fragment: PackDetailsFragment,
    private val packId: String
) {
    suspend fun load() {
        val result = withContext(Dispatchers.IO) {
            fetchPackInfo()
        }

        if (result != null) {
            withContext(Dispatchers.Main) {
                try {
                    val status = result.status
                    // Only the status field inside the body decides success here, since
                    // fetchPackInfo has already rejected unsuccessful HTTP responses.
                    if (status == 200) {
                        val androidDeepLink: String
                        try {
                            fragment.getArgs().pack.androidPlayStoreLink
                            val androidPlayStoreLink = result.result.androidPlayStoreLink
                            // The pack's stored link is replaced by a store URL built from the
                            // returned value; for example, com.example.pack becomes the details
                            // URL ending in id=com.example.pack.
                            androidDeepLink = "https://play.google.com/store/apps/details?id=$androidPlayStoreLink"
                            fragment.getArgs().pack.androidPlayStoreLink = androidDeepLink
                            
                            val sList: MutableList<StickerInfo> = ArrayList()
                            val rList: List<StickerInfo> = result.result.stickers
                            for (item in rList) {
                                // Each URL joins the resource prefix directly to the file name
                                // with no separator, so prefix p/ and file a.webp give p/a.webp.
                                val s = StickerInfo(
                                    item.sid, 
                                    item.fileName, 
                                    result.result.resourceUrlPrefix + item.fileName, 
                                    item.viewCount, 
                                    item.animated
                                )
                                sList.add(s)
                            }
                            
                            val finalList: MutableList<RecyclerItem> = ArrayList()
                            finalList.addAll(sList)
                            // The adapter always gets one more item than the response had
                            // stickers; with zero stickers it gets only the blank row.
                            finalList.add(BlankModel())

                            fragment.stickersAdapter.submitList(finalList)

                            // View updates are skipped when the binding is null.
                            fragment.binding?.let {
                                fragment.favMenuItem.isEnabled = true
                                it.addToWhatsappButton2.isEnabled = true

                                it.packsDetailsProgressBar.visibility = View.INVISIBLE
                                it.packDetailsRecyclerview.visibility = View.VISIBLE
                            }

                        } catch (ignored: Exception) {
                            fragment.binding?.let {
                                it.packsDetailsProgressBar.visibility = View.INVISIBLE
                                it.tryAgainPanel.visibility = View.VISIBLE
                                fragment.favMenuItem.isEnabled = false
                            }
                        }
                    } else {
                        result.message
                        // Any exception thrown here is absorbed by the outer catch, leaving the
                        // views unchanged.
                        fragment.binding!!.packsDetailsProgressBar.visibility = View.INVISIBLE
                        fragment.binding!!.tryAgainPanel.visibility = View.VISIBLE
                        fragment.favMenuItem.isEnabled = false
                    }
                } catch (ignored: Exception) {
                }
            }
        } else {
            try {
                withContext(Dispatchers.Main) {
                    // This path checks isAdded before touching views, and it hides the progress
                    // bar with GONE rather than INVISIBLE.
                    if (fragment.isAdded) {
                        fragment.binding?.let {
                            it.tryAgainPanel.visibility = View.VISIBLE
                            it.packsDetailsProgressBar.visibility = View.GONE
                            fragment.favMenuItem.isEnabled = false
                        }
                    }
                }
            } catch (ignored: Exception) {
            }
        }
    }

    private suspend fun fetchPackInfo(): PackInfoResult? {
        return try {
            val request = PackInfoRequest(
                fragment.getArgs().pack.identifier, 
                "stickers.lol", 
                packId
            )
            // verifyPackage runs only while the fragment has a context.
            fragment.context?.let { StickerPrefs.verifyPackage(it) }
            
            val language = fragment.resources.configuration.locale.language
            val api = StickersApiService.create(language, fragment.requireContext())
            val response = api.packInfo(request) ?: throw Exception("Err")
            
            if (response.isSuccessful) {
                response.body() ?: throw Exception("Err")
            } else {
                throw Exception("Response code ${response.raw().code}: Message: ${response.raw().message}")
            }
        } catch (t: Throwable) {
            try {
                Analytics.get().logEvent("readPackData")
                Analytics.get().recordException(t)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            null
        }
    }
}
