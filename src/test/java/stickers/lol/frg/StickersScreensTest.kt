/*
 * Runs the sticker screens of HomeActivity against StubBackend data; each test instance gets a
 * fresh backend and activity from the field initializers. Screens are opened through OwnPacks.open
 * or by selecting bottom navigation items, then driven by clicks. Results are polled with until or
 * OwnPacks.waitFor, since loads and database writes finish later. Favourites, packs and stickers
 * are checked in the DAO imported from OwnPacks. withBackendDown makes one phase fail and restores
 * the base URL, so the following retry succeeds.
 */
package stickers.lol.frg

import android.content.DialogInterface
import android.content.Intent
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import com.google.android.material.chip.Chip
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import stickers.lol.R
import stickers.lol.StubBackend
import stickers.lol.activities.HomeActivity
import androidx.recyclerview.widget.RecyclerView
import app.ui.adapters.StickerGridViewHolder
import app.ui.adapters.StickerPackViewHolder
import stickers.lol.data.EmojiTextModel
import stickers.lol.data.PacksAdapter
import stickers.lol.data.StickerPack
import stickers.lol.data.Sticker
import stickers.lol.frg.OwnPacks.dao
import stickers.lol.frg.OwnPacks.open
import stickers.lol.frg.OwnPacks.until
import stickers.lol.util.Actions
import java.io.File
import java.util.Date

/**
 * The sticker screens from the program's start (HomeActivity and its navigation) on the backend
 * stand-in's data: sticker details, pack search, emoji and emotion searches, trending, favourites.
 */
@RunWith(RobolectricTestRunner::class)
class StickersScreensTest {
    /**
     * Initialized before the activity field, so the backend is running when the activity is built;
     * base is later used to restore the backend property.
     */
    private val base = StubBackend.start()
    private val activity = Robolectric.buildActivity(HomeActivity::class.java).setup().get()

    /** Funny Cats' first sticker as the catalogue lists it (Stickers_v3 v3_1). */
    private fun catalogueSticker(emojis: List<String>) =
        Sticker(0, "01.webp", "Funny Cats", "funny_cats", "${base}files/funny_cats/01.webp", 0, 320, false, Date(), false, emojis)

    /**
     * Looks the sticker up by file name and pack id; a missing row counts as not favourite.
     */
    private fun isFavourite(st: Sticker) = runBlocking { dao.findSticker(st.fileName, st.packId)?.isFavorite == true }

    /**
     * Peeks without consuming, so repeated polls keep seeing the same start; the intent of
     * interest is read from the wrapper's EXTRA_INTENT.
     */
    private fun startedIntent(): Intent? =
        shadowOf(activity).peekNextStartedActivity()?.getParcelableExtra(Intent.EXTRA_INTENT)

    /** Runs the given backend calls against a closed port. */
    private fun <T> withBackendDown(block: () -> T): T {
        // Set before block runs and restored in finally even if block throws, so later steps reach
        // StubBackend.
        System.setProperty("stickers.backend", "http://127.0.0.1:9/")
        try {
            return block()
        } finally {
            System.setProperty("stickers.backend", base)
        }
    }

    /**
     * Presses the positive button of the most recent dialog; the cast fails if that dialog is not
     * an AlertDialog.
     */
    private fun confirmDialog() =
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()

    @Test
    fun stickerDetailsShowsRelatedStickersAndLikesTwice() {
        val sticker = catalogueSticker(listOf("😹", "😂"))
        val details = open<StickerDetailsFragment>(activity, R.id.stickerDetailsFragment, bundleOf("st" to sticker))
        assertEquals("Funny Cats", details.binding!!.stickerInfo.text.toString())
        details.binding!!.stickerInfo.performClick()
        // Clicking the info line shows the pack name as a toast.
        assertEquals("Funny Cats", ShadowToast.getTextOfLatestToast())
        // The other stickers sharing 😂 in Stickers_v3 and Stickers2
        until { details.adapter.itemCount == 3 }

        // The like button toggles. The first click stores the favourite and relabels the button as
        // liked; the second reverts both. Each wait checks the database and the label together.
        details.binding!!.likeButton.performClick()
        until { isFavourite(sticker) && details.binding!!.likeButton.text == activity.getString(R.string.liked) }
        details.binding!!.likeButton.performClick()
        until { !isFavourite(sticker) && details.binding!!.likeButton.text == activity.getString(R.string.like) }
    }

    @Test
    fun stickerDetailsSharesAndAddsALikedStickerToANewPackForWhatsApp() {
        // Own packs are cleared so the add-to-WhatsApp click below has no own pack to choose from.
        OwnPacks.clear()
        val sticker = catalogueSticker(emptyList())
        val details = open<StickerDetailsFragment>(activity, R.id.stickerDetailsFragment, bundleOf("st" to sticker))
        details.binding!!.likeButton.performClick()
        until { isFavourite(sticker) }
        details.binding!!.shareButton2.performClick()
        until { startedIntent()?.action == Intent.ACTION_SEND }
        // Consumes the share start, so startedIntent sees the WhatsApp request next.
        shadowOf(activity).nextStartedActivity

        // No own pack yet: a new pack is made for the sticker and offered to WhatsApp
        details.binding!!.addToWhatsappButton3.performClick()
        until { startedIntent()?.action == "com.whatsapp.intent.action.ENABLE_STICKER_PACK" }
        // single() requires exactly one pack in the DAO: the one just made.
        val pack = runBlocking { dao.getAll() }.single()
        assertEquals(pack.identifier, startedIntent()!!.getStringExtra("sticker_pack_id"))
        assertEquals(1, runBlocking { dao.getStickersForPack(pack.identifier) }.size)
        // The new pack's directory must contain a tray.webp file.
        assertTrue(File(OwnPacks.packDir(pack.identifier), "tray.webp").isFile)
        // The copy in the own pack is a new sticker, not liked: favourites list the liked one once.
        assertEquals(listOf("funny_cats"), runBlocking { dao.getFavStickers().first() }.map { it.packId })
    }

    @Test
    fun stickerDetailsEditOpensTheDownloadedStickerInTheEditor() {
        val details = open<StickerDetailsFragment>(activity, R.id.stickerDetailsFragment, bundleOf("st" to catalogueSticker(emptyList())))
        details.binding!!.editButton.performClick()
        // The editor opens asynchronously, so the destination is polled.
        until { OwnPacks.nav(activity).currentDestination?.id == R.id.editorFragment }
        val args = OwnPacks.nav(activity).currentBackStackEntry!!.arguments!!
        assertEquals(Actions.EDIT_FROM_PACK_DETAILS, args.getSerializable("action"))
        // A file scheme shows the editor gets a local copy rather than the backend URL.
        assertEquals("file", args.getParcelable<android.net.Uri>("fileUri")!!.scheme)
    }

    @Test
    fun stickerDetailsAddsToAChosenOwnPackForWhatsApp() {
        OwnPacks.clear()
        // The own pack starts with one sticker; after the add it must hold two.
        val pack = OwnPacks.ownPack(stickers = 1)
        val details = open<StickerDetailsFragment>(activity, R.id.stickerDetailsFragment, bundleOf("st" to catalogueSticker(emptyList())))
        details.binding!!.addToWhatsappButton3.performClick()
        val nav = OwnPacks.nav(activity)
        until { nav.currentDestination?.id == R.id.chooseBottomPackFragment }

        // The chooser hands the pack back on the details entry's saved state
        nav.getBackStackEntry(R.id.stickerDetailsFragment).savedStateHandle["pack"] = pack
        // Popping returns to the details entry, where the pack left in its saved state leads to
        // the sticker being added and WhatsApp being asked.
        nav.popBackStack()
        until { startedIntent()?.getStringExtra("sticker_pack_id") == pack.identifier }
        assertEquals(2, runBlocking { dao.getStickersForPack(pack.identifier) }.size)
    }

    @Test
    fun searchFindsPacksFavouritesOneAndShowsNoHits() {
        val search = open<SearchFragment>(activity, R.id.searchFragment)
        val text = search.binding!!.searchText
        text.setText("love")
        // IME_ACTION_SEARCH starts the search, as the keyboard's search key would.
        text.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        // Two StubBackend packs match "love".
        until { search.packsAdapter.itemCount == 2 }

        // onItemClick is called directly with position 0 and FAVORITE_PACK instead of clicking a
        // row.
        search.onItemClick(0, Actions.FAVORITE_PACK)
        until { runBlocking { dao.getFavoritePacks().first() }.any { it.name == "Hearts" } }

        text.setText("zzzz")
        text.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        // A query with no hits must both empty the adapter and show the no-packs text.
        until { search.binding!!.noPacksText.visibility == View.VISIBLE && search.packsAdapter.itemCount == 0 }
    }

    private fun emojiSearch() =
        open<SearchByEmojiFragment>(activity, R.id.searchByEmojiFragment, bundleOf("emoji" to EmojiTextModel("😂", emptyList())))

    /**
     * Polls until a view holder exists at that position, then casts it to the grid tile type.
     */
    private fun tile(list: RecyclerView, position: Int) =
        OwnPacks.waitFor { list.findViewHolderForAdapterPosition(position) } as StickerGridViewHolder

    @Test
    fun emojiSearchReadsBothCollectionsAndATileOpensItsSticker() {
        val emoji = emojiSearch()
        // Four results in total, read from both collections.
        until { emoji.adapter.itemCount == 4 }
        // With hits present, the no-packs text must be INVISIBLE.
        assertEquals(View.INVISIBLE, emoji.binding!!.noPacksText.visibility)

        val sticker = emoji.adapter.getItem(1) as Sticker
        tile(emoji.binding!!.searchEmojiRecyclerview, 1).itemView.performClick()
        val details = OwnPacks.waitFor { OwnPacks.shown<StickerDetailsFragment>(activity) }
        // A matching fileUri shows the tile tapped at position 1 opened its own sticker.
        assertEquals(sticker.fileUri, details.args.sticker.fileUri)
        // Back on the list, its tiles show again
        activity.onBackPressedDispatcher.onBackPressed()
        val back = OwnPacks.waitFor { OwnPacks.shown<SearchByEmojiFragment>(activity) }
        // Reaching a view holder at position 3 shows the tiles were laid out again after
        // returning.
        tile(back.binding!!.searchEmojiRecyclerview, 3)
    }

    @Test
    fun twoLikedStickersAreBothFavouritesUntilOneIsUnliked() {
        val emoji = emojiSearch()
        until { emoji.adapter.itemCount == 4 }
        val list = emoji.binding!!.searchEmojiRecyclerview
        // The first two results; liking both and unliking one checks that favourites are kept per
        // sticker.
        val (first, second) = (0..1).map { emoji.adapter.getItem(it) as Sticker }
        tile(list, 0).favoriteButton.performClick()
        until { isFavourite(first) }
        tile(list, 1).favoriteButton.performClick()
        until { isFavourite(second) }

        val favs = open<FavStickersFragment>(activity, R.id.favoriteSticker)
        // Matched by file name and pack id, and only among Sticker items, since the list may hold
        // other entries.
        fun listed(st: Sticker) = favs.adapter.currentList.any { it is Sticker && it.fileName == st.fileName && it.packId == st.packId }
        until { listed(first) && listed(second) }
        activity.onBackPressedDispatcher.onBackPressed()
        val back = OwnPacks.waitFor { OwnPacks.shown<SearchByEmojiFragment>(activity) }
        // Position 0 is the first sticker again, so this click unlikes it.
        tile(back.binding!!.searchEmojiRecyclerview, 0).favoriteButton.performClick()
        until { !isFavourite(first) }
        // The second like must survive the first being removed.
        assertEquals(true, isFavourite(second))
    }

    @Test
    fun emotionsShowChipsAndTheirStickersAndRetryAfterAFailure() {
        val emotions = open<SearchByEmotionsFragment>(activity, R.id.searchByEmotionsFragment)
        // the first results are in once the list is enabled again
        until { emotions.binding.itemsCh.childCount == 4 && emotions.stickersAdapter.itemCount > 0 && emotions.binding.emotionsList.isEnabled }
        // The four emotions are also stored in the database, not only shown as chips.
        assertEquals(4, runBlocking { dao.getEmotions().first() }.size)

        // Only the chip click runs against the failing backend; the retry below runs after the
        // address is restored.
        withBackendDown {
            (emotions.binding.itemsCh.getChildAt(0) as Chip).performClick()
            until { emotions.binding.tryAgainPanel.visibility == View.VISIBLE }
        }
        emotions.binding.tryAgain.performClick()
        // The retry must both fill the adapter and show the list again.
        until { emotions.stickersAdapter.itemCount > 0 && emotions.binding.itemsRecyclerview.visibility == View.VISIBLE }
    }

    @Test
    fun trendingShowsTheFeedInItsOrderAfterARetry() {
        val trending = withBackendDown {
            // Selecting the item while the backend fails makes trending's first load fail.
            activity.binding.bottomNavigation.selectedItemId = R.id.trendingFragment
            // takeIf keeps the wait going until the fragment exists and its retry panel is
            // visible.
            OwnPacks.waitFor { OwnPacks.shown<TrendingFragment>(activity)?.takeIf { it.binding!!.tryAgainPanel.visibility == View.VISIBLE } }
        }
        trending.binding!!.tryAgain.performClick()
        until { trending.adapter.itemCount == 6 }
        // Items must come in ascending showOrder from 1 to 6.
        assertEquals((1..6).toList(), (0 until 6).map { (trending.adapter.getItem(it) as Sticker).showOrder })
    }

    @Test
    fun favouritePacksOpenAndRemoveWithConfirm() {
        val search = open<SearchFragment>(activity, R.id.searchFragment)
        search.binding!!.searchText.setText("office")
        search.binding!!.searchText.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        // Exactly one pack matches "office".
        until { search.packsAdapter.itemCount == 1 }
        search.onItemClick(0, Actions.FAVORITE_PACK)
        until { runBlocking { dao.getFavoritePacks().first() }.any { it.name == "Office Jokes" } }

        activity.binding.bottomNavigation.selectedItemId = R.id.favCatsFragment
        val cats = OwnPacks.waitFor { OwnPacks.shown<FavCatsFragment>(activity) }
        // The count text fills asynchronously and is parsed as an integer.
        until { cats.binding!!.favPacksCount.text.toString().toInt() > 0 }
        cats.binding!!.favPacksPanel.performClick()
        val favPacks = OwnPacks.waitFor { OwnPacks.shown<FavPacksFragment>(activity) }
        val list = favPacks.requireView().findViewById<RecyclerView>(R.id.recyclerview)
        val packs = list.adapter as PacksAdapter
        // Recomputed on every call because the list changes when the pack is removed; it returns
        // -1 once the pack is absent.
        fun office() = packs.currentList.indexOfFirst { (it as StickerPack).name == "Office Jokes" }
        until { office() >= 0 }
        (OwnPacks.waitFor { list.findViewHolderForAdapterPosition(office()) } as StickerPackViewHolder).favoriteButton.performClick()
        // The removal only proceeds after the confirmation dialog's positive button.
        confirmDialog()
        until { office() < 0 }
    }

    @Test
    fun favouritesMenuOpensSettings() {
        activity.binding.bottomNavigation.selectedItemId = R.id.favCatsFragment
        // The toolbar menu may be inflated after the fragment shows, so the item is waited for.
        val menu = OwnPacks.waitFor { OwnPacks.shown<FavCatsFragment>(activity) }.binding!!.favCatsToolbar.menu
        OwnPacks.waitFor { menu.findItem(R.id.settingsItem) }
        // performIdentifierAction runs the item's action as a tap would.
        menu.performIdentifierAction(R.id.settingsItem, 0)
        OwnPacks.waitFor { OwnPacks.shown<SettingFragment>(activity) }
    }

    @Test
    fun favouriteStickersCountOpenAndRemove() {
        // Marked favourite and written through the repository, so the favourites screen has a
        // count without a like click.
        val sticker = catalogueSticker(emptyList()).apply { isFavorite = true }
        runBlocking { activity.stickerRepository.updateSticker(sticker) }
        activity.binding.bottomNavigation.selectedItemId = R.id.favCatsFragment
        val cats = OwnPacks.waitFor { OwnPacks.shown<FavCatsFragment>(activity) }
        until { cats.binding!!.favStickersCount.text.toString().toInt() > 0 }

        cats.binding!!.favStickersPanel.performClick()
        val favStickers = OwnPacks.waitFor { OwnPacks.shown<FavStickersFragment>(activity) }
        until { favStickers.adapter.currentList.any { it is Sticker && it.fileName == "01.webp" } }
        val position = favStickers.adapter.currentList.indexOfFirst { it is Sticker && it.fileName == "01.webp" }
        // Actions.SELECT opens the details screen; the test then goes back to check the list is
        // shown again.
        favStickers.onItemClick(position, Actions.SELECT)
        OwnPacks.waitFor { OwnPacks.shown<StickerDetailsFragment>(activity) }
        activity.onBackPressedDispatcher.onBackPressed()

        val back = OwnPacks.waitFor { OwnPacks.shown<FavStickersFragment>(activity) }
        until { back.adapter.currentList.any { it is Sticker && it.fileName == "01.webp" } }
        // The position is looked up again in the returned fragment's own list before removing.
        back.onItemClick(back.adapter.currentList.indexOfFirst { it is Sticker && it.fileName == "01.webp" }, Actions.REMOVE_FROM_FAV)
        confirmDialog()
        // The confirmed removal must clear the favourite flag in the database.
        until { !isFavourite(sticker) }
    }
}
