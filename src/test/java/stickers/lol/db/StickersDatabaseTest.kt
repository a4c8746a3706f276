/*
 * Writes packs and stickers through the sticker DAO and reads them back. A pack whose owner is "-"
 * has its version and sticker count kept up by each sticker insert and delete and by pack updates,
 * and it loses its stickers when it is deleted. A pack with another owner reads back exactly as
 * written. Favourite flags are toggled for whole packs and for single stickers, and the album DAO
 * is checked for its order. Every pack gets a random UUID identifier, so packs written by
 * different tests do not meet.
 */
package stickers.lol.db

import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stickers.lol.data.PhotoAlbum
import stickers.lol.data.Sticker
import stickers.lol.data.StickerPack
import java.util.Date
import java.util.UUID

@RunWith(RobolectricTestRunner::class)
class StickersDatabaseTest {
    private val dao = StickersAppDatabase.provider.getDatabase(RuntimeEnvironment.getApplication()).stickerDao()

    /**
     * Positional StickerPack arguments; only the owner varies between calls, and "list1" is the
     * name getFavoritePacks is queried with below.
     */
    private fun pack(owner: String) = StickerPack(
        UUID.randomUUID().toString(), "Pack", "Me", "", "https://publisher.example", "", "", "1",
        false, owner, "tray.webp", "", "", true, false, false, "list1", 0, 0, 0, Date(1000), Date(2000),
        listOf("a", "b"), listOf("https://p.example/1.webp"), "", "", "0", true, false, "", ""
    )

    private fun sticker(pack: StickerPack, file: String) =
        Sticker(0, file, pack.name, pack.identifier, "content://x/$file", 10, 0, false, Date(3000), false, listOf("😀"))

    @Test
    fun ownPackStickersBumpVersionAndCountAndGoWithThePack() = runBlocking {
        val own = pack("-")
        dao.insertPack(own)
        dao.insertStickers(listOf(sticker(own, "1.webp"), sticker(own, "2.webp"), sticker(own, "3.webp")))
        // The DAO keeps version and count, one step per change: three inserted stickers give "4"
        // and a count of 3, deleting one gives "5" and 2, and the rename below gives "6".
        var stored = dao.getStickerPackByIdentifier(own.identifier)!!
        assertEquals("4", stored.imageDataVersion)
        assertEquals(3L, stored.stickersCount)

        dao.deleteSticker(dao.getStickersForPack(own.identifier).first())
        stored = dao.getStickerPackByIdentifier(own.identifier)!!
        assertEquals("5", stored.imageDataVersion)
        assertEquals(2L, stored.stickersCount)

        stored.name = "Renamed"
        dao.updateStickerPack(stored)
        assertEquals("6", dao.getStickerPackByIdentifier(own.identifier)!!.imageDataVersion)

        // Deleting the pack must also remove its stickers, leaving an empty list for its
        // identifier.
        dao.deleteStickerPack(stored)
        assertNull(dao.getStickerPackByIdentifier(own.identifier))
        assertTrue(dao.getStickersForPack(own.identifier).isEmpty())
    }

    @Test
    fun catalogueAndStickersReadBackAsWritten() = runBlocking {
        val catalogue = pack("Publisher")
        dao.insertPack(catalogue)
        val written = sticker(catalogue, "s.webp")
        dao.insertSticker(written)
        // With an owner other than "-", adding a sticker leaves the pack equal to what was
        // inserted: no version step and no count change.
        assertEquals(catalogue, dao.getStickerPackByIdentifier(catalogue.identifier))
        val read = dao.getStickersForPack(catalogue.identifier).single()
        assertEquals(written.copy(id = read.id), read)
        assertEquals(read, dao.findSticker("s.webp", catalogue.identifier))
    }

    @Test
    fun favouritesToggleOnAndOff() = runBlocking {
        val catalogue = pack("Publisher")
        dao.insertPack(catalogue)
        dao.insertSticker(sticker(catalogue, "f.webp"))

        dao.updateFavorite(true, catalogue.identifier)
        // Queried under "list1", the list the pack was built with.
        assertTrue(dao.getFavoritePacks("list1").any { it.identifier == catalogue.identifier })
        dao.updateFavorite(false, catalogue.identifier)
        assertFalse(dao.getStickerPackByIdentifier(catalogue.identifier)!!.isFavorite)

        // The four-argument overload flags one sticker, found by file name and pack, instead of
        // the pack. getFavStickers returns a Flow, so first() takes its current value.
        dao.updateFavorite(true, catalogue.identifier, "f.webp", Date())
        assertTrue(dao.getFavStickers().first().any { it.packId == catalogue.identifier })
        dao.updateFavorite(false, catalogue.identifier, "f.webp", Date())
        assertFalse(dao.findSticker("f.webp", catalogue.identifier)!!.isFavorite)
    }

    @Test
    fun albumsComeNewestFirst() = runBlocking {
        val albums = AlbumsDatabase.provider.getDatabase(RuntimeEnvironment.getApplication()).albumDao()
        albums.insertAlbums(arrayListOf(
            PhotoAlbum(1, "Old", false, 2, listOf("a"), 100),
            PhotoAlbum(2, "New", true, 1, listOf("b"), 200)
        ))
        // "New" is inserted second, yet it must come first.
        assertEquals(listOf("New", "Old"), albums.getAllAlbums().map { it.name })
    }
}
