/*
 * Drives two content sources through MakerHost against StubBackend. The first is the text-sticker
 * library, where a tapped template is handed to the editor as a navigation argument. The second is
 * the GIF screen, whose adapter switches between featured results, a search's results and an empty
 * list. Both tests wait on adapter counts because the data loads asynchronously.
 */
package stickers.lol.frg

import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.core.os.bundleOf
import api.TenorApiService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stickers.lol.R
import stickers.lol.StubBackend
import stickers.lol.data.TextSticker
import stickers.lol.util.Actions

/** The text-sticker library (Firestore TextStickers) and the GIF search (Tenor v2). */
@RunWith(RobolectricTestRunner::class)
class TextAndGifSourcesTest {

    @Test
    fun aTextTemplateOpensTheEditorWithIt() {
        StubBackend.start()
        val host = MakerHost()
        host.open(R.id.textStickersFragment, bundleOf("action" to Actions.NEW_TEXT_FROM_HOME))
        val library = host.current as TextStickersFragment
        // the stand-in's three templates, oldest first (orderBy createDate), after the add entry "0"
        assertTrue(host.waitUntil { library.adapter.itemCount == 4 })
        // Position 2 is therefore t1, the template that the click below opens.
        assertEquals(listOf("0", "t2", "t1", "t3"), (0..3).map { library.adapter.getItem(it).ID })
        // Lets pending layout run so that the view holder for position 2 exists before it is
        // clicked.
        host.idle()
        library.binding!!.packDetailsRecyclerview.findViewHolderForAdapterPosition(2)!!.itemView.performClick()
        assertEquals(R.id.editorFragment, host.nav.currentDestination?.id)
        val template = host.nav.currentBackStackEntry!!.arguments!!.get("textSticker") as TextSticker
        assertEquals(listOf("LOL", "Haha"), template.textList)
        assertEquals(styles.ShadowStyle.OUTLINE, template.textType)
    }

    @Test
    fun gifsAreFeaturedSearchedAndTheClearBringsTheFeaturedBack() {
        StubBackend.start()
        // Clears the key so that the wait below passes only once the catalogue load has set it
        // again.
        TenorApiService.tenorApiKey = ""
        val host = MakerHost()
        // the home screen's catalogue (packsList) brings the Tenor key
        assertTrue(host.waitUntil { TenorApiService.tenorApiKey == "stub-tenor-key" })
        host.open(R.id.tenorResultFragment, bundleOf())
        val gifs = host.current as TenorFragment
        assertTrue(host.waitUntil { gifs.gifAdapter.itemCount > 1 })
        // Remembered so that the clear button can be shown to bring back exactly the featured set.
        val featured = gifs.gifAdapter.itemCount

        val search = gifs.binding!!.searchInput
        search.setText("cat")
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        assertTrue(host.waitUntil { gifs.gifAdapter.itemCount == 1 })
        assertTrue(gifs.gifAdapter.getListItem(0)!!.gif.url.endsWith("gifs/g2.gif"))

        search.setText("")
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        // An empty search empties the list without showing the error view.
        assertTrue(host.waitUntil { gifs.gifAdapter.itemCount == 0 })
        assertEquals(View.INVISIBLE, gifs.binding!!.errorView.visibility)

        gifs.binding!!.clearText.performClick()
        assertTrue(host.waitUntil { gifs.gifAdapter.itemCount == featured })
    }
}
