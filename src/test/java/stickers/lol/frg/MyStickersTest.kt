/*
 * Exercises the screens for a single sticker of an own pack, and the screens for adding images to
 * a pack, in the host from OwnPacks.home(). Each test stores packs with ownPack(), opens a screen
 * with open() or openSticker(), and polls with until() or waitFor(). It then checks the DAO rows,
 * the files in the pack folder, decoded pixels and sizes, and the ENABLE_STICKER_PACK request sent
 * to WhatsApp. The paths covered are delete, save, set as tray, edit, move, copy, and the pack
 * choice for one or several images.
 */
package stickers.lol.frg

import android.content.DialogInterface
import android.graphics.BitmapFactory
import android.graphics.Color
import android.net.Uri
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import stickers.lol.R
import androidx.appcompat.app.AppCompatActivity
import stickers.lol.data.StickerPack
import stickers.lol.frg.OwnPacks.app
import stickers.lol.frg.OwnPacks.dao
import stickers.lol.frg.OwnPacks.home
import stickers.lol.frg.OwnPacks.nav
import stickers.lol.frg.OwnPacks.open
import stickers.lol.frg.OwnPacks.ownPack
import stickers.lol.frg.OwnPacks.packDir
import stickers.lol.frg.OwnPacks.until
import stickers.lol.frg.OwnPacks.waitFor
import stickers.lol.frg.OwnPacks.writeImage
import stickers.lol.util.Actions
import java.io.File

/** Stickers of the user's own packs: details, copy/move, adding to a pack. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class MyStickersTest {

    /**
     * Starting with no packs keeps counts exact, such as the single pack the chooser offers or the
     * one pack that is created.
     */
    @Before
    fun clear() = OwnPacks.clear()

    private fun lastDialog() = ShadowDialog.getLatestDialog() as AlertDialog

    /**
     * Decodes the whole file as a bitmap. The result is null if the bytes are not a full image
     * yet, which the tray check below allows for with safe calls.
     */
    private fun decode(file: File) = file.readBytes().let { BitmapFactory.decodeByteArray(it, 0, it.size) }

    private fun stickers(pack: StickerPack) = runBlocking { dao.getStickersForPack(pack.identifier) }

    /**
     * Returns null once the pack row has been deleted.
     */
    private fun stored(pack: StickerPack) = runBlocking { dao.getStickerPackByIdentifier(pack.identifier) }

    /**
     * Passes the sticker at [index] of the pack's current rows as "st" together with the pack, so
     * after a delete, index 0 refers to the sticker that remains.
     */
    private fun openSticker(activity: AppCompatActivity, pack: StickerPack, index: Int = 0) =
        open<MyStickerDetailsFragment>(
            activity, R.id.myStickerDetailsFragment, bundleOf("st" to stickers(pack)[index], "pack" to pack)
        )

    /** The ENABLE_STICKER_PACK request the app sent to WhatsApp, if any. */
    private fun enableRequest(activity: AppCompatActivity) =
        shadowOf(activity).nextStartedActivityForResult?.intent?.takeIf {
            // nextStartedActivityForResult takes the intent off Robolectric's queue, so an intent
            // with another action is dropped and waitFor goes on to poll for the next one.
            it.action == "com.whatsapp.intent.action.ENABLE_STICKER_PACK"
        }

    @Test
    fun deletingAStickerAsksFirstAndTheLastOneTakesThePack() {
        val pack = ownPack("Cats", 2)
        val activity = home()
        var details = openSticker(activity, pack)
        val first = stickers(pack)[0]
        details.binding!!.deleteButton.performClick()
        lastDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        // Cancelling leaves both stickers in place.
        assertEquals(2, stickers(pack).size)

        details.binding!!.deleteButton.performClick()
        // Confirming removes the row and the sticker's file, and then the details screen closes.
        lastDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        until { stickers(pack).size == 1 }
        assertFalse(File(packDir(pack.identifier), first.fileName!!).exists())
        until { nav(activity).currentDestination?.id != R.id.myStickerDetailsFragment }

        // The remaining sticker is now at index 0. Deleting it, as the last one, takes the pack
        // row and its folder with it.
        details = openSticker(activity, pack)
        details.binding!!.deleteButton.performClick()
        lastDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // The row goes first, then the files (DeleteStickerCoroutine).
        until { stored(pack) == null && !packDir(pack.identifier).exists() }
    }

    @Test
    fun saveStoresTheStickerAndSaysSo() {
        val pack = ownPack("Cats", 1)
        val activity = home()
        openSticker(activity, pack).binding!!.saveButton.performClick()
        // Saving succeeds when the "saved" toast appears.
        until { ShadowToast.getTextOfLatestToast() == activity.getString(R.string.saved) }
    }

    @Test
    fun setAsTrayMakesTheTrayOneOfThePacksStickersAndEditOpensTheEditor() {
        val pack = ownPack("Cats", 1)
        val activity = home()
        val details = openSticker(activity, pack)
        // ownPack wrote a 96-pixel blue tray and 512-pixel red stickers, so a red centre pixel in
        // the tray shows that it was replaced by the sticker.
        val tray = File(packDir(pack.identifier), "tray.webp")
        details.binding!!.setTrayButton.performClick()
        // the blue tray is now the red sticker (webp is lossy: near red)
        until { decode(tray)?.getPixel(48, 48)?.let { Color.red(it) > 200 && Color.blue(it) < 50 } == true }
        val bitmap = decode(tray)
        // The 512-pixel sticker is scaled down to the tray's 96×96.
        assertEquals(96, bitmap.width)
        assertEquals(96, bitmap.height)
        // The stored tray image URL points at tray.webp.
        until { stored(pack)!!.trayImageUrl.endsWith("tray.webp") }

        // edit: the sticker goes to the editor with its pack
        details.binding!!.editButton.performClick()
        until { nav(activity).currentDestination?.id == R.id.editorFragment }
        assertEquals(pack.identifier, (nav(activity).currentBackStackEntry!!.arguments!!.get("pack") as StickerPack).identifier)
    }

    @Test
    fun moveGoesThroughThePackChoiceAndLeavesTheSourcePack() {
        val source = ownPack("Cats", 2)
        val target = ownPack("Dogs", 1)
        val activity = home()
        val details = openSticker(activity, source)
        // The source's first sticker is the one being moved.
        val moved = stickers(source)[0]
        details.binding!!.moveButton.performClick()
        val chooser = waitFor { OwnPacks.shown<CopyMoveStickerFragment>(activity) }
        // Only the other pack is offered, so the chooser has a single item: Dogs.
        until { chooser.adapter.itemCount == 1 }
        assertEquals(target.identifier, (chooser.adapter.getItem(0) as StickerPack).identifier)
        chooser.onItemClick(0, Actions.SELECT)

        // The target grows from one sticker to two and the source shrinks from two to one, and
        // after the move WhatsApp is asked to enable a pack.
        until { stickers(target).size == 2 }
        until { stickers(source).size == 1 }
        assertTrue(stickers(source).none { it.fileName == moved.fileName })
        assertTrue(File(packDir(target.identifier), stickers(target).last().fileName!!).exists())
        assertNotNull(waitFor { enableRequest(activity) })
    }

    @Test
    fun copyWithNoOtherPackOffersANewOne() {
        val pack = ownPack("Cats", 1)
        val activity = home()
        val details = openSticker(activity, pack)
        details.binding!!.copyButton.performClick()
        // With no other own pack to copy into, a dialog offers to create a new one.
        until { ShadowDialog.getLatestDialog()?.isShowing == true }
        lastDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // a new pack, then the sticker copied into it
        until { runBlocking { dao.getAll() }.size == 2 }
        val created = runBlocking { dao.getAll() }.first { it.identifier != pack.identifier }
        until { runBlocking { dao.getStickersForPack(created.identifier) }.size == 1 }
        // Copying leaves the source pack's sticker where it was.
        assertEquals(1, stickers(pack).size)
    }

    @Test
    fun choosingAPackAddsTheImageAtWhatsAppSizeAndAsksWhatsAppToEnableIt() {
        val pack = ownPack("Cats", 1)
        val image = File(app.cacheDir, "photo.png")
        // A 300×300 green image is used, smaller than a sticker.
        writeImage(image, 300, Color.GREEN)
        val activity = home()
        val choose = open<ChoosePackFragment>(
            activity, R.id.choosePackFragment, bundleOf("stickerUri" to Uri.fromFile(image), "action" to Actions.ADD_TO)
        )
        val adapter = choose.adapter
        until { adapter.itemCount == 1 }
        choose.onItemClick(0, Actions.SELECT)

        until { stickers(pack).size == 2 }
        val added = stickers(pack).last()
        val file = File(packDir(pack.identifier), added.fileName!!)
        val bitmap = decode(file)
        // The 300-pixel image is stored scaled to 512×512.
        assertEquals(512, bitmap.width)
        assertEquals(512, bitmap.height)
        val request = waitFor { enableRequest(activity) }
        // The request names the chosen pack and the app's sticker content provider authority.
        assertEquals(pack.identifier, request.getStringExtra("sticker_pack_id"))
        assertEquals("stickers.lol.stickercontentprovider", request.getStringExtra("sticker_pack_authority"))
    }

    @Test
    fun severalImagesGoIntoANewPackFromTheChoice() {
        // Three 200-pixel yellow images, passed together as "stickersUris".
        val images = (1..3).map { i -> File(app.cacheDir, "p$i.png").also { writeImage(it, 200, Color.YELLOW) } }
        val activity = home()
        val choose = open<ChoosePackFragment>(
            activity, R.id.choosePackFragment,
            bundleOf("stickersUris" to images.map { Uri.fromFile(it) }.toTypedArray(), "action" to Actions.NEW_FROM_HOME)
        )
        // The new-pack button creates a single pack, numbered 1 because the database was empty,
        // and all three images go into it.
        choose.binding!!.newPackButton.performClick()
        until { runBlocking { dao.getAll() }.size == 1 }
        val created = runBlocking { dao.getAll() }.single()
        until { runBlocking { dao.getStickersForPack(created.identifier) }.size == 3 }
        assertEquals(app.getString(R.string.default_pack_name, 1), created.name)
    }
}
