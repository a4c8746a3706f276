/*
 * Builds a new pack from the favourites screen. It creates a StickerPack with default metadata and
 * a fresh UUID, then starts CreateNewPackJob. It exports up to 30 favourite stickers into the pack
 * through PackExporter and writes the pack and its stickers through the DAO. It then navigates to
 * the pack details on the main thread. If building the pack throws, it only prints the trace and
 * returns before any sticker is touched.
 */
package stickers.lol.async

import android.net.Uri
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavOptions
import androidx.navigation.fragment.findNavController
import app.sticker.PackExporter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import stickers.lol.R
import stickers.lol.data.Sticker
import stickers.lol.data.StickerPack
import stickers.lol.frg.FavStickersFragment
import stickers.lol.util.Actions
import stickers.lol.util.StickerPackLoader
import java.util.Date
import java.util.UUID

object FavPackCreator {
    /**
     * Does not switch dispatcher for the export and DAO calls; only the navigation at the end is
     * posted to Dispatchers.Main.
     */
    suspend fun create(fragment: FavStickersFragment) {
        val adapter = fragment.adapter
        val pack: StickerPack
        try {
            val id = UUID.randomUUID().toString()
            val name = fragment.getString(R.string.default_pack_name, 1)
            val publisher = fragment.getString(R.string.default_publisher)
            val website = "https://app.example"
            val privacyPolicy = "https://app.example/PrivacyPolicy"
            val licenseAgreement = "https://app.example/PrivacyPolicy"
            val imageDataVersion = "1"
            val createdDate = Date()
            val updatedDate = Date()
            val updateState = "-"
            val cardColor = "0"
            val defaultAppStore = "https://play.google.com/store/apps/details?id=YOUR_APP_ID"

            pack = StickerPack(
                id,
                name,
                publisher,
                "",
                website,
                privacyPolicy,
                licenseAgreement,
                imageDataVersion,
                false,
                updateState,
                cardColor,
                defaultAppStore,
                "",
                true,
                true,
                false,
                "",
                0,
                0,
                0,
                createdDate,
                updatedDate,
                ArrayList(),
                ArrayList(),
                "",
                "",
                "0",
                true,
                false,
                "",
                ""
            )
            // The tray path is resolved from the pack identifier, so it can only be set once the
            // pack exists.
            pack.trayImageUrl = StickerPackLoader.resolveFile(pack.identifier, "tray.webp").toString()
            // The job is launched and not awaited, so create carries on with the export below
            // while it runs.
            fragment.lifecycleScope.launch {
                CreateNewPackJob(fragment, pack)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            return
        }

        // Collect at most 30 favourites, leaving out the adapter's last item
        val list: ArrayList<Sticker> = ArrayList()
        // With itemCount 5 this reads indices 0 to 3, giving 4 stickers; with itemCount 0 or 1 the
        // range is empty and the list stays empty.
        for (index in 0 until adapter.itemCount - 1) {
            val item1 = adapter.getItem(index)
            // The cast sits outside any try, so an item that is not a Sticker throws out of
            // create.
            list.add(item1 as Sticker)
            if (list.size == 30) {
                break
            }
        }
        val exporter = PackExporter
        val context1 = fragment.requireContext()
        val stickers = ArrayList<Sticker>()

        for (favSticker in list) {
            try {
                val fileUri = Uri.parse(favSticker.fileUri)
                val sticker = exporter.loadSticker(fileUri)
                // The animated flag is copied from the favourite onto the freshly loaded sticker
                // before it is added to the pack.
                sticker.animated = favSticker.animated
                val add = exporter.addSticker(sticker, pack, context1)
                stickers.add(add)
            } catch (e: Exception) {
                System.gc()
                e.printStackTrace()
                throw Exception(e.message, e.cause)
            } catch (e: OutOfMemoryError) {
                System.gc()
                e.printStackTrace()
                throw Exception(e.message, e.cause)
            }
        }

        // The pack row is inserted first, then each sticker, and updatePack runs only after all
        // stickers are added.
        fragment.database.stickerPackDao()!!.insertPack(pack)
        for (sticker in stickers) {
            fragment.database.stickerPackDao()!!.addSticker(sticker)
        }
        fragment.database.stickerPackDao()!!.updatePack(pack.identifier)
        // Inclusive popUpTo removes catsFragment and every destination above it, so back does not
        // return to this flow.
        val builder = NavOptions.Builder()
            .setPopUpTo(R.id.catsFragment, true)
            .build()
        // Runs on the view lifecycle scope on the main thread, because navigation must happen
        // there.
        fragment.viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
            val actions = Actions.NEW_FROM_HOME
            val directions = toPackDetails(
                pack,
                false,
                actions = actions
            )
            fragment.findNavController()
                .navigate(
                    directions.actionId,
                    directions.arguments,
                    builder
                )
        }
    }
}
