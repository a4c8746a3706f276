/*
 * Opens screens that the app's nav graph does not reach, inside the real HomeActivity. It does
 * this by adding a fragment destination for the screen's class to the live graph and navigating to
 * it. setUp starts the backend and builds the activity before each test, and open() and row() then
 * wait for fragments and list rows to appear. Several tests click a row's add button and expect
 * the download to end in an ENABLE_STICKER_PACK request for that pack. Other tests check
 * favourites, the retry panel for a failing backend, and the text of the template screens.
 */
package stickers.lol.frg

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.fragment.FragmentNavigator
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import app.ui.adapters.StickerPackViewHolder
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stickers.lol.R
import stickers.lol.StubBackend
import stickers.lol.activities.HomeActivity
import stickers.lol.activities.ui.dashboard.DashboardFragment
import stickers.lol.activities.ui.notifications.NotificationsFragment
import stickers.lol.catalogPack
import stickers.lol.data.StickerPack
import stickers.lol.frg.CatsFragmentTest.Companion.currentFragment
import stickers.lol.waitFor

/**
 * The older screens have no destination in the app's graph; each test gives the screen one at run
 * time and opens it in HomeActivity's nav host, where the screens' own code expects to live.
 */
@RunWith(RobolectricTestRunner::class)
class OldScreensTest {
    /**
     * The backend base URL returned by StubBackend.start(). It is used to build catalogue packs
     * and to restore the backend property after the failure test.
     */
    private lateinit var base: String
    private lateinit var activity: HomeActivity
    private lateinit var nav: NavController

    @Before
    fun setUp() {
        base = StubBackend.start()
        activity = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        nav = (activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment).navController
    }

    private fun <T : Fragment> open(screen: Class<T>, args: Bundle? = null): T {
        // A new destination gets a freshly generated view id and the screen's class name, so each
        // call adds its own destination even for a screen that was opened before.
        val destination = nav.navigatorProvider.getNavigator(FragmentNavigator::class.java).createDestination()
            .apply { id = View.generateViewId(); setClassName(screen.name) }
        nav.graph.addDestination(destination)
        nav.navigate(destination.id, args)
        // The test waits until the nav host shows an instance of the requested class, then casts
        // it.
        waitFor { screen.isInstance(currentFragment(activity)) }
        return screen.cast(currentFragment(activity))!!
    }

    private fun row(list: RecyclerView, position: Int): StickerPackViewHolder {
        // Scrolling first lets the RecyclerView lay out the row, and the cast below expects every
        // row to be a StickerPackViewHolder.
        list.scrollToPosition(position)
        waitFor { list.findViewHolderForAdapterPosition(position) != null }
        return list.findViewHolderForAdapterPosition(position) as StickerPackViewHolder
    }

    /** The download dialog fetches the pack, then WhatsApp is asked for it through HomeActivity. */
    private fun assertWhatsAppAskedFor(id: String) {
        // Peeking waits without using up the intent. The next call then takes it off the queue.
        waitFor(40) { shadowOf(activity).peekNextStartedActivityForResult() != null }
        val started = shadowOf(activity).nextStartedActivityForResult.intent
        // The WhatsApp request is accepted either wrapped as the EXTRA_INTENT of the started
        // intent or as the started intent itself.
        val ask = started.getParcelableExtra<Intent>(Intent.EXTRA_INTENT) ?: started
        assertEquals("com.whatsapp.intent.action.ENABLE_STICKER_PACK", ask.action)
        assertEquals(id, ask.getStringExtra("sticker_pack_id"))
    }

    @Test
    fun homeListsTheStoredPacksAndFlagsANewFavourite() {
        runBlocking { activity.getStickerDao().insertPacks(listOf(catalogPack(base, "home_a", "A"), catalogPack(base, "home_b", "B"))) }
        val home = open(HomeFragment::class.java)
        // Every stored pack is listed (the database outlives a test, so others' packs may be there too).
        val ids = { home.packsAdapter.currentList.map { (it as StickerPack).identifier } }
        waitFor { ids().containsAll(listOf("home_a", "home_b")) }
        // Once the packs are loaded, the progress bar is invisible and the new-favourite icon is
        // not shown yet.
        assertEquals(View.INVISIBLE, home.binding!!.catsProgressBar.visibility)
        assertEquals(View.GONE, home.binding!!.favNewIcon.visibility)

        // Favouriting a row makes the new-favourite icon visible, and tapping the favourites
        // section then navigates to favoriteSticker.
        row(home.binding!!.catsRecyclerView, ids().indexOf("home_a")).favoriteButton.performClick()
        waitFor { home.binding!!.favNewIcon.visibility == View.VISIBLE }
        home.binding!!.favSection.performClick()
        waitFor { nav.currentDestination?.id == R.id.favoriteSticker }
    }

    @Test
    fun packsOfACategoryGoToWhatsAppAfterTheirDownload() {
        val packs = open(PacksFragment::class.java, bundleOf("listId" to "funny", "listTitle" to "Funny"))
        // The backend serves three packs for the "funny" list, and their names are checked in this
        // order.
        waitFor { packs.adapter.itemCount == 3 }
        assertEquals(listOf("Funny Cats", "Office Jokes", "Meme Faces"), packs.adapter.currentList.map { (it as StickerPack).name })
        assertEquals("Funny", packs.binding!!.packsToolbar.title)
        // Row 1 is Office Jokes, whose identifier is office_jokes.
        row(packs.binding!!.recyclerview, 1).addButton.performClick()
        assertWhatsAppAskedFor("office_jokes")
    }

    @Test
    fun packsShowRetryWhenTheBackendFailsAndRetryShowsProgress() {
        // The backend property points at an address where the calls fail. The finally block
        // restores the real base URL even if the wait times out, so later tests are not affected.
        System.setProperty("stickers.backend", "http://127.0.0.1:9/")
        val packs = try {
            open(PacksFragment::class.java, bundleOf("listId" to "funny")).also { p ->
                waitFor { p.binding!!.packsTryAgainPanel.visibility == View.VISIBLE }
            }
        } finally {
            System.setProperty("stickers.backend", base)
        }
        // A tap on retry hides the panel and shows the progress bar at once, which is why this is
        // checked without waiting.
        packs.binding!!.packsTryAgainPanel.performClick()
        assertEquals(View.VISIBLE, packs.binding!!.progressBar4.visibility)
        assertEquals(View.GONE, packs.binding!!.packsTryAgainPanel.visibility)
    }

    @Test
    fun newPacksListTheNewOnesAndGoToWhatsAppAfterTheirDownload() {
        // Only sweet_words is flagged as new, so not_new must not be listed.
        val fresh = catalogPack(base, "sweet_words", "Sweet Words").apply { isNew = true }
        runBlocking { activity.getStickerDao().insertPacks(listOf(fresh, catalogPack(base, "not_new", "Not New"))) }
        val newPacks = open(NewPacksFragment::class.java)
        val ids = { newPacks.packsAdapter.currentList.map { (it as StickerPack).identifier } }
        waitFor { "sweet_words" in ids() }
        assertFalse("not_new" in ids())
        assertEquals(View.VISIBLE, newPacks.binding!!.recyclerView.visibility)
        row(newPacks.binding!!.recyclerView, ids().indexOf("sweet_words")).addButton.performClick()
        assertWhatsAppAskedFor("sweet_words")
    }

    @Test
    fun aPagedPackGoesToWhatsAppAfterItsDownload() {
        // packsPagingFragment is a destination in the app's graph, so it is navigated to directly
        // rather than through open().
        nav.navigate(R.id.packsPagingFragment, bundleOf("listId" to "love", "listTitle" to "Love"))
        waitFor { currentFragment(activity) is PacksPagingFragment }
        val paging = currentFragment(activity) as PacksPagingFragment
        // The first row of the "love" list is the pack hearts.
        row(paging.binding!!.recyclerview, 0).addButton.performClick()
        assertWhatsAppAskedFor("hearts")
    }

    @Test
    fun theTemplateScreensShowTheirText() {
        // Each template screen shows its fixed text.
        assertEquals("This is dashboard Fragment", open(DashboardFragment::class.java).requireView().findViewById<TextView>(R.id.text_dashboard).text)
        assertEquals("This is notifications Fragment", open(NotificationsFragment::class.java).requireView().findViewById<TextView>(R.id.text_notifications).text)
        // FavFragment only has to open; nothing is asserted about it.
        open(FavFragment::class.java)
    }
}
