/*
 * Tests PacksPagingSource, which loads category "funny" through StickersRepository. firstPage
 * builds a StickersApiService while the system property stickers.backend points at a chosen base
 * URL. The finally block then sets the property back to StubBackend's URL, so only that one
 * service uses the chosen base. The tests cover a successful page, a 404 status and a literal JSON
 * null body.
 */
package paging

import androidx.paging.PagingSource
import app.media.StickersRepository
import com.sun.net.httpserver.HttpServer
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stickers.lol.StubBackend
import stickers.lol.net.StickersApiService
import java.net.InetSocketAddress

@RunWith(RobolectricTestRunner::class)
class PacksPagingSourceTest {

    /** Loads the first page of category "funny" from the API at [base]. */
    private fun firstPage(base: String): PagingSource.LoadResult<Double, *> {
        // Started first so that the URL the finally block restores exists.
        val stub = StubBackend.start()
        // Set only around create, so later tests see StubBackend's URL again.
        System.setProperty("stickers.backend", base)
        val service = try {
            StickersApiService.create("en", RuntimeEnvironment.getApplication())
        } finally {
            System.setProperty("stickers.backend", stub)
        }
        val source = PacksPagingSource(StickersRepository(service), "funny", "0")
        // Refresh with key 0.0, load size 10 and no placeholders.
        return runBlocking { source.load(PagingSource.LoadParams.Refresh(0.0, 10, false)) }
    }

    @Test
    fun pagesAreReadFromTheBackend() {
        val page = firstPage(StubBackend.start()) as PagingSource.LoadResult.Page
        assertEquals(listOf("Funny Cats", "Office Jokes", "Meme Faces"), page.data.map { (it as stickers.lol.data.RemoteStickerPack).name })
        // The first page has no previous key, and its next key is 1.0, one past the requested 0.0.
        assertEquals(null, page.prevKey)
        assertEquals(1.0, page.nextKey)
    }

    @Test
    fun aNon200StatusIsALoadError() {
        // The stand-in answers 404 under an unknown path.
        val result = firstPage(StubBackend.start() + "nowhere/")
        assertTrue((result as PagingSource.LoadResult.Error).throwable.message!!.startsWith("Response code 404"))
    }

    @Test
    fun aMissingBodyIsALoadError() {
        // Port 0 lets the system choose a free port, which is read back from server.address.
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        // Every path gets status 200 with the four bytes null, a body that parses to a null value.
        server.createContext("/") { ex ->
            val body = "null".toByteArray()
            ex.sendResponseHeaders(200, body.size.toLong())
            ex.responseBody.use { it.write(body) }
        }
        server.start()
        try {
            val result = firstPage("http://127.0.0.1:${server.address.port}/")
            assertEquals("Null body", (result as PagingSource.LoadResult.Error).throwable.message)
        } finally {
            // A delay of 0 stops the server at once, even when an assertion has failed.
            server.stop(0)
        }
    }
}
