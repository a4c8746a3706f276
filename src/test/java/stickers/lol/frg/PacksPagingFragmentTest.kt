/*
 * Exercises the paged pack list reached from the categories screen of HomeActivity, with
 * StubBackend started before each test. Tests reach the list either by clicking a category row or
 * through openCategory, which navigates with listId and listTitle arguments. They then read the
 * PacksPagingAdapter snapshot or click buttons in row view holders. The outcome is checked in the
 * DAO, the retry panel, the WhatsApp request and the analytics log. currentFragment and waitFor
 * come from the companion of CatsFragmentTest.
 */
package stickers.lol.frg

import android.content.Intent
import android.view.View
import androidx.core.os.bundleOf
import androidx.navigation.fragment.findNavController
import app.ui.adapters.StickerPackViewHolder
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import stickers.lol.R
import stickers.lol.StubBackend
import stickers.lol.activities.HomeActivity
import stickers.lol.data.PacksPagingAdapter
import stickers.lol.frg.CatsFragmentTest.Companion.currentFragment
import stickers.lol.frg.CatsFragmentTest.Companion.waitFor
import java.io.File

@RunWith(RobolectricTestRunner::class)
class PacksPagingFragmentTest {
    @Before
    fun backend() {
        StubBackend.start()
    }

    /**
     * Navigates with an action that starts from the categories screen, so that screen must be
     * current when this is called. It waits because the navigation is not applied at once.
     */
    private fun openCategory(activity: HomeActivity, id: String, title: String): PacksPagingFragment {
        val cats = currentFragment(activity)
        cats.findNavController().navigate(R.id.action_catsFragment_to_packsPagingFragment, bundleOf("listId" to id, "listTitle" to title))
        waitFor { currentFragment(activity) is PacksPagingFragment }
        return currentFragment(activity) as PacksPagingFragment
    }

    /**
     * The binding is nullable, so this only works while the fragment's view exists.
     */
    private fun adapter(paging: PacksPagingFragment) = paging.binding!!.recyclerview.adapter as PacksPagingAdapter

    @Test
    fun aCategoryPagesItsPacks() {
        val activity = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        val cats = currentFragment(activity) as CatsFragment
        // Row 0 is only clicked after the three categories have loaded; before that it may have no
        // view holder. The first category's title is Funny.
        waitFor { cats.catsAdapter.itemCount == 3 }
        cats.binding.catsRecyclerView.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        waitFor { currentFragment(activity) is PacksPagingFragment }
        val paging = currentFragment(activity) as PacksPagingFragment
        waitFor { adapter(paging).itemCount == 3 }
        // snapshot() gives the items paged in so far in display order, so this checks both content
        // and order.
        assertEquals(listOf("Funny Cats", "Office Jokes", "Meme Faces"), adapter(paging).snapshot().items.map { it.name })
        // The toolbar shows the clicked category's title.
        assertEquals("Funny", paging.binding!!.packsToolbar.title)
    }

    @Test
    fun aFavouriteLandsInTheDatabase() {
        val activity = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        val paging = openCategory(activity, "love", "Love")
        // RecyclerView must lay out row 0 first; before layout, findViewHolderForAdapterPosition
        // returns null.
        waitFor { paging.binding!!.recyclerview.findViewHolderForAdapterPosition(0) != null }
        (paging.binding!!.recyclerview.findViewHolderForAdapterPosition(0) as StickerPackViewHolder).favoriteButton.performClick()
        val dao = activity.getStickerDao()
        // The favourite is stored asynchronously, so the DAO is polled until hearts is among the
        // packs getFavoritePacks returns for "love".
        waitFor { runBlocking { dao.getFavoritePacks("love") }.any { it.identifier == "hearts" } }
    }

    @Test
    fun aFailedLoadShowsRetry() {
        val activity = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        // The categories must finish loading before the property changes, or the home screen's own
        // load would use the failing address.
        waitFor { (currentFragment(activity) as CatsFragment).catsAdapter.itemCount == 3 }
        // The current value is saved and put back in finally, so other tests reach StubBackend
        // again.
        val stub = System.getProperty("stickers.backend")
        System.setProperty("stickers.backend", "http://127.0.0.1:9/")
        try {
            val paging = openCategory(activity, "funny", "Funny")
            waitFor { paging.binding!!.packsTryAgainPanel.visibility == View.VISIBLE }
        } finally {
            System.setProperty("stickers.backend", stub)
        }
    }

    @Test
    fun aDownloadedPackIsStoredAndOfferedToWhatsApp() {
        val activity = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        // Creates stickerpacks/hearts/01.webp under filesDir before the list opens. The add click
        // is then expected to lead straight to the WhatsApp request.
        File(activity.filesDir, "stickerpacks/hearts").apply { mkdirs() }.resolve("01.webp").writeBytes(ByteArray(8))
        val paging = openCategory(activity, "love", "Love")
        waitFor { paging.binding!!.recyclerview.findViewHolderForAdapterPosition(0) != null }
        (paging.binding!!.recyclerview.findViewHolderForAdapterPosition(0) as StickerPackViewHolder).addToWhatsAppButton.performClick()
        waitFor { shadowOf(activity).peekNextStartedActivityForResult() != null }
        val ask = shadowOf(activity).nextStartedActivityForResult.intent.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("com.whatsapp.intent.action.ENABLE_STICKER_PACK", ask.action)
        assertEquals("hearts", ask.getStringExtra("sticker_pack_id"))
        // Robolectric captures log output, so the analytics event is read back under the Analytics
        // tag and must name the pack id.
        assertTrue(ShadowLog.getLogsForTag("Analytics").any { it.msg.startsWith("PACK_USE") && "item_id=hearts" in it.msg })
        // Stored first, so that the content provider serves it.
        assertTrue(runBlocking { activity.getStickerDao().getStickerPackByIdentifier("hearts") }!!.isDownloaded)
    }
}
