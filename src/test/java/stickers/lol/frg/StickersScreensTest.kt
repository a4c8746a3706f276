package stickers.lol.frg

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import com.google.android.material.chip.Chip
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import stickers.lol.R
import stickers.lol.StubBackend
import stickers.lol.activities.HomeActivity
import stickers.lol.data.EmojiTextModel
import stickers.lol.data.Sticker
import stickers.lol.db.StickersAppDatabase
import stickers.lol.util.Actions
import java.util.Date

/**
 * The sticker screens from the program's start (HomeActivity and its navigation) on the backend
 * stand-in's data: sticker details, pack search, emoji and emotion searches, trending, favourites.
 */
@RunWith(RobolectricTestRunner::class)
class StickersScreensTest {
    private lateinit var base: String
    private lateinit var activity: HomeActivity

    @Before
    fun start() {
        base = StubBackend.start()
        activity = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
    }

    private val navHost get() = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
    private val nav: NavController get() = navHost.navController
    private val dao get() = StickersAppDatabase.provider.getDatabase(activity).stickerDao()

    @Suppress("UNCHECKED_CAST")
    private fun <T : Fragment> shown(): T = navHost.childFragmentManager.primaryNavigationFragment as T

    private fun waitFor(what: String, check: () -> Boolean) {
        repeat(400) {
            shadowOf(Looper.getMainLooper()).idle()
            if (runCatching(check).getOrDefault(false)) return
            Thread.sleep(25)
        }
        throw AssertionError("timed out waiting for $what")
    }

    private fun open(destination: Int, args: android.os.Bundle? = null) {
        nav.navigate(destination, args)
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun catalogueSticker(emojis: List<String>) =
        Sticker(0, "01.webp", "Funny Cats", "funny_cats", "${base}files/funny_cats/01.webp", 0, 320, false, Date(), false, emojis)

    @Test
    fun stickerDetailsShowsRelatedStickersAndLikesTwice() {
        open(R.id.stickerDetailsFragment, bundleOf("st" to catalogueSticker(listOf("😹", "😂"))))
        val details = shown<StickerDetailsFragment>()
        assertEquals("Funny Cats", details.binding!!.stickerInfo.text.toString())
        // Stickers sharing 😂 in Stickers_v3 and Stickers2, less this one
        waitFor("related stickers") { details.adapter.itemCount == 3 }

        details.binding!!.likeButton.performClick()
        waitFor("liked") { runBlocking { dao.getTrendingStickers().size == 1 } && details.binding!!.likeButton.text == activity.getString(R.string.liked) }
        details.binding!!.likeButton.performClick()
        waitFor("unliked") { runBlocking { dao.getTrendingStickers().isEmpty() } && details.binding!!.likeButton.text == activity.getString(R.string.like) }
    }

    @Test
    fun stickerDetailsSharesAndAddsToANewPackForWhatsApp() {
        open(R.id.stickerDetailsFragment, bundleOf("st" to catalogueSticker(emptyList())))
        val details = shown<StickerDetailsFragment>()
        details.binding!!.shareButton2.performClick()
        waitFor("share chooser") {
            shadowOf(activity).peekNextStartedActivity()?.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)?.action == Intent.ACTION_SEND
        }
        shadowOf(activity).nextStartedActivity

        // No own pack yet: a new pack is made for the sticker and offered to WhatsApp
        details.binding!!.addToWhatsappButton3.performClick()
        waitFor("WhatsApp intent") {
            shadowOf(activity).peekNextStartedActivity()?.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)?.action ==
                "com.whatsapp.intent.action.ENABLE_STICKER_PACK"
        }
        val packs = runBlocking { dao.getAll() }
        assertEquals(1, packs.size)
        assertEquals(1, runBlocking { dao.getStickersForPack(packs[0].identifier) }.size)
    }

    @Test
    fun searchFindsPacksFavouritesOneAndShowsNoHits() {
        open(R.id.searchFragment)
        val search = shown<SearchFragment>()
        val text = search.binding!!.searchText
        text.setText("love")
        text.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        waitFor("hits") { search.packsAdapter.itemCount == 2 }

        search.onItemClick(0, Actions.FAV)
        waitFor("favourite pack") { runBlocking { dao.getFavoritePacks().first().size == 1 } }

        text.setText("zzzz")
        text.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        waitFor("no hits") { search.binding!!.noPacksText.visibility == View.VISIBLE && search.packsAdapter.itemCount == 0 }
    }

    @Test
    fun emojiSearchReadsBothCollections() {
        open(R.id.searchByEmojiFragment, bundleOf("emoji" to EmojiTextModel("😂", emptyList())))
        val emoji = shown<SearchByEmojiFragment>()
        waitFor("stickers") { emoji.adapter.itemCount == 4 }
        assertEquals(View.INVISIBLE, emoji.binding!!.noPacksText.visibility)
    }

    @Test
    fun emotionsShowChipsAndTheirStickersAndRetryAfterAFailure() {
        open(R.id.searchByEmotionsFragment)
        val emotions = shown<SearchByEmotionsFragment>()
        waitFor("chips") { emotions.binding.itemsCh.childCount == 4 }
        assertEquals(4, runBlocking { dao.getEmotions().first() }.size)
        waitFor("stickers of the first chip") { emotions.stickersAdapter.itemCount > 0 }

        System.setProperty("stickers.backend", "http://127.0.0.1:9/")
        try {
            (emotions.binding.itemsCh.getChildAt(1) as Chip).performClick()
            waitFor("retry panel") { emotions.binding.tryAgainPanel.visibility == View.VISIBLE }
        } finally {
            System.setProperty("stickers.backend", base)
        }
        emotions.binding.tryAgain.performClick()
        waitFor("stickers after retry") {
            emotions.stickersAdapter.itemCount > 0 && emotions.binding.itemsRecyclerview.visibility == View.VISIBLE
        }
    }

    @Test
    fun trendingShowsTheFeedInItsOrderAndFailsToRetry() {
        System.setProperty("stickers.backend", "http://127.0.0.1:9/")
        try {
            activity.binding.bottomNavigation.selectedItemId = R.id.trendingFragment
            val trending = shown<TrendingFragment>()
            waitFor("retry panel") { trending.binding!!.tryAgainPanel.visibility == View.VISIBLE }
        } finally {
            System.setProperty("stickers.backend", base)
        }
        val trending = shown<TrendingFragment>()
        trending.binding!!.tryAgain.performClick()
        waitFor("feed") { trending.adapter.itemCount == 6 }
        assertEquals((0 until 6).map { it + 1 }, (0 until 6).map { (trending.adapter.getItem(it) as Sticker).showOrder })
    }

    @Test
    fun favouritePacksOpenAndRemoveWithConfirm() {
        open(R.id.searchFragment)
        val search = shown<SearchFragment>()
        search.binding!!.searchText.setText("cat")
        search.binding!!.searchText.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        waitFor("hits") { search.packsAdapter.itemCount > 0 }
        search.onItemClick(0, Actions.FAVORITE_PACK)
        waitFor("favourite pack") { runBlocking { dao.getFavoritePacks().first().size == 1 } }

        open(R.id.favCatsFragment)
        val cats = shown<FavCatsFragment>()
        waitFor("pack count") { cats.binding!!.favPacksCount.text == "1" }
        cats.binding!!.favPacksPanel.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val favPacks = shown<FavPacksFragment>()
        waitFor("favourite packs") { favPacks.adapter.itemCount == 1 }
        favPacks.onItemClick(0, Actions.DELETE)
        shadowOf(Looper.getMainLooper()).idle()
        (ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
        waitFor("removed") { favPacks.adapter.itemCount == 0 }
    }

    @Test
    fun favouritesCountOpenAndRemove() {
        runBlocking {
            dao.insertSticker(catalogueSticker(emptyList()).apply { isFavorite = true })
        }
        activity.binding.bottomNavigation.selectedItemId = R.id.favCatsFragment
        val cats = shown<FavCatsFragment>()
        waitFor("counts") { cats.binding!!.favStickersCount.text == "1" }

        cats.binding!!.favStickersPanel.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val favStickers = shown<FavStickersFragment>()
        waitFor("favourite stickers") { favStickers.adapter.itemCount == 2 } // the sticker and the footer
        favStickers.onItemClick(0, Actions.REMOVE_FROM_FAV)
        shadowOf(Looper.getMainLooper()).idle()
        (ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
        waitFor("removed") { favStickers.adapter.itemCount == 1 }
    }
}
