/*
 * Drives the screens for the user's own packs through the nav graph in a plain host activity from
 * OwnPacks.home(), or in MakerHost's activity for the edit sheet. Each test stores packs with
 * ownPack(), opens a destination with open() and polls with until() while the main looper runs. It
 * then checks the results in the DAO and the pack folders, and reads the intents and toasts
 * recorded by Robolectric. The screens covered are the list, the details screen, deleting, the
 * edit sheet, the new-pack sheet and restoring a pack from its cloud backup.
 */
package stickers.lol.frg

import android.content.DialogInterface
import android.content.Intent
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import kotlinx.coroutines.runBlocking
import com.google.firebase.auth.FirebaseAuth
import java.io.ByteArrayOutputStream
import java.io.File
import java.net.HttpURLConnection
import java.net.URL
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import stickers.lol.StubBackend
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
import org.robolectric.fakes.RoboMenuItem
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import stickers.lol.R
import app.sticker.StickerPrefs
import stickers.lol.data.StickersPreferencesRepository
import stickers.lol.data.Sticker
import stickers.lol.data.StickerPack
import stickers.lol.frg.OwnPacks.dao
import stickers.lol.frg.OwnPacks.home
import stickers.lol.frg.OwnPacks.nav
import stickers.lol.frg.OwnPacks.open
import stickers.lol.frg.OwnPacks.ownPack
import stickers.lol.frg.OwnPacks.packDir
import stickers.lol.frg.OwnPacks.until
import stickers.lol.util.Actions

/** The user's own packs: the list, a pack's details, editing, deleting. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class MyPacksTest {

    /**
     * Every pack row is deleted before each test, so counts such as the two list items or the
     * suggested number 3 depend only on the packs the test stores.
     */
    @Before
    fun clear() = OwnPacks.clear()

    /**
     * The confirmation is read as the most recent dialog Robolectric recorded, and the cast
     * expects an AlertDialog.
     */
    private fun lastDialog() = ShadowDialog.getLatestDialog() as AlertDialog

    @Test
    fun myPacksListsOwnPacksOnlyAndOpensOne() {
        val pack = ownPack("Cats", 2)
        // With files = false the pack and its sticker row are stored but no tray or sticker file
        // is written, so the app treats the pack as not present on this device.
        val away = ownPack("Away", 1, files = false)
        // This copy has a different identifier and a publisherOwner other than "-", so it must be
        // left out of the own-packs list: the expected set holds only the two own packs.
        runBlocking { dao.insertPack(pack.copy(identifier = "catalogue", publisherOwner = "Publisher")) }
        // packs of an older version: not migrated yet, no contents.json
        runBlocking { StickersPreferencesRepository(StickerPrefs.getDataStore(OwnPacks.app)).updateMigrated(false) }
        val activity = home()
        val list = open<MyPacksFragment>(activity, R.id.myPacksFragment)
        // The count of 2 also proves that the catalogue copy was filtered out.
        until { list.packsAdapter.itemCount == 2 }

        // Positions are looked up by identifier, so the test does not depend on the order of the
        // list.
        val ids = list.packsAdapter.currentList.map { (it as StickerPack).identifier }
        assertEquals(setOf(pack.identifier, away.identifier), ids.toSet())
        // The list item for Cats carries both of the stickers ownPack stored for it.
        assertEquals(2, (list.packsAdapter.currentList[ids.indexOf(pack.identifier)] as StickerPack).stickers.size)
        // Opening the list while migrated is false leads the app to write a contents.json naming
        // the pack into its folder, and then to set migrated to true.
        assertTrue(File(packDir(pack.identifier), "contents.json").readText().contains(pack.identifier))
        assertTrue(runBlocking { StickersPreferencesRepository(StickerPrefs.getDataStore(OwnPacks.app)).fetchInitialPreferences().migrated })

        // A pack whose files are not on this device opens the cloud download, one with files its details.
        // (no backup of it in the cloud: the download fails and the dialog closes)
        list.onItemClick(ids.indexOf(away.identifier), Actions.SELECT)
        // Checked at once and without polling: the switch to the download screen happens during
        // the click.
        assertEquals(R.id.downloadMyPackFragment, nav(activity).currentDestination?.id)
        until { ShadowToast.getTextOfLatestToast() == activity.getString(R.string.error_downloading_pack) }
        until { nav(activity).currentDestination?.id == R.id.myPacksFragment }
        // Cats has its files on disk, so selecting it opens its details instead of the download.
        list.onItemClick(ids.indexOf(pack.identifier), Actions.SELECT)
        until { nav(activity).currentDestination?.id == R.id.myPackDetailsFragment }
    }

    @Test
    fun packDetailsShowStickersAndDeleteOnlyAfterConfirm() {
        val pack = ownPack("Cats", 2)
        val activity = home()
        val details = open<MyPackDetailsFragment>(activity, R.id.myPackDetailsFragment, bundleOf("pack" to pack))
        // the add tile, the two stickers, the blank footer
        until { details.stickersAdapter.itemCount == 4 }
        // The add tile sits at position 0.
        assertTrue((details.stickersAdapter.getItem(0) as Sticker).isAddSticker)
        assertEquals("Cats", details.binding!!.name.text.toString())

        // The menu item is passed straight to onOptionsItemSelected as a RoboMenuItem, without an
        // inflated menu.
        details.onOptionsItemSelected(RoboMenuItem(R.id.delete_item))
        // Cancelling the dialog must leave the pack row in place.
        lastDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        until { !lastDialog().isShowing }
        assertNotNull(runBlocking { dao.getStickerPackByIdentifier(pack.identifier) })

        details.onOptionsItemSelected(RoboMenuItem(R.id.delete_item))
        // Confirming removes the pack row, its sticker rows and its folder on disk, and then
        // leaves the details screen.
        lastDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        until { runBlocking { dao.getStickerPackByIdentifier(pack.identifier) } == null }
        assertTrue(runBlocking { dao.getStickersForPack(pack.identifier) }.isEmpty())
        assertFalse(packDir(pack.identifier).exists())
        until { nav(activity).currentDestination?.id != R.id.myPackDetailsFragment }
    }

    @Test
    fun packDetailsLeadToTheNewStickerFlowEditingAndWhatsApp() {
        val pack = ownPack("Cats", 1)
        val activity = home()
        val details = open<MyPackDetailsFragment>(activity, R.id.myPackDetailsFragment, bundleOf("pack" to pack))
        // One sticker plus the add tile and the footer gives 3.
        until { details.stickersAdapter.itemCount == 3 }

        // Position 0 with ADD_ITEM is the add tile. The picker destination receives the pack as
        // its "pack" argument, and if the picker class cannot be built, home()'s fragment factory
        // shows an empty DialogFragment for it.
        details.onItemClick(0, Actions.ADD_ITEM)
        until { nav(activity).currentDestination?.id == R.id.newStickerPickerFragment }
        assertEquals(pack.identifier, (nav(activity).currentBackStackEntry!!.arguments!!.get("pack") as StickerPack).identifier)
        nav(activity).popBackStack()

        until { nav(activity).currentDestination?.id == R.id.myPackDetailsFragment }
        // The update menu item leads to the edit sheet, which is popped again to get back to the
        // details.
        details.onOptionsItemSelected(RoboMenuItem(R.id.update_item))
        until { nav(activity).currentDestination?.id == R.id.editPackFragment }
        nav(activity).popBackStack()

        // The details screen has to be the current destination again, with its WhatsApp button
        // enabled.
        until { nav(activity).currentDestination?.id == R.id.myPackDetailsFragment && details.binding!!.addToWhatsappButton2.isEnabled }
        // Adding to WhatsApp needs the app's HomeActivity: MyPackToWhatsAppTest.
    }

    /** The sheet's button goes to AddToWhatsAppFragment, which stores the edits, then asks WhatsApp. */
    @Test
    fun editPackSavesNameAndPublisherAndAsksWhatsApp() {
        val pack = ownPack("Cats", 1)
        val activity = MakerHost().activity
        val edit = open<EditPackFragment>(activity, R.id.editPackFragment, bundleOf("pack" to pack))
        edit.binding.packNameEditor.setText("Dogs")
        edit.binding.authorEditor.setText("Ann")
        edit.binding.addToWhatsapp.performClick()
        // peekNextStartedActivityForResult leaves the recorded intent in the queue. The WhatsApp
        // request is the EXTRA_INTENT of the started intent.
        val ask = OwnPacks.waitFor { shadowOf(activity).peekNextStartedActivityForResult() }.intent.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("com.whatsapp.intent.action.ENABLE_STICKER_PACK", ask.action)
        assertEquals("Dogs", ask.getStringExtra("sticker_pack_name"))
        // While WhatsApp is being asked, AddToWhatsAppFragment shows the progress text built with
        // the new name.
        assertEquals(activity.getString(R.string.downloading_pack, "Dogs"), OwnPacks.shown<AddToWhatsAppFragment>(activity)!!.binding!!.progressText.text.toString())
        val saved = runBlocking { dao.getStickerPackByIdentifier(pack.identifier) }!!
        assertEquals("Dogs", saved.name)
        assertEquals("Ann", saved.publisher)
        // Saving a changed name raises imageDataVersion by exactly one.
        assertEquals(pack.imageDataVersion.toInt() + 1, saved.imageDataVersion.toInt())
    }

    @Test
    fun aPackNameLeftEmptyKeepsTheName() {
        val pack = ownPack("Cats", 1)
        val activity = MakerHost().activity
        val edit = open<EditPackFragment>(activity, R.id.editPackFragment, bundleOf("pack" to pack))
        // An empty name field keeps the stored name, and since nothing changed, imageDataVersion
        // stays the same.
        edit.binding.packNameEditor.setText("")
        edit.binding.addToWhatsapp.performClick()
        until { shadowOf(activity).peekNextStartedActivityForResult() != null }
        val saved = runBlocking { dao.getStickerPackByIdentifier(pack.identifier) }!!
        assertEquals("Cats", saved.name)
        assertEquals(pack.imageDataVersion, saved.imageDataVersion)
    }

    @Test
    fun newPackIsNumberedAfterTheOwnPacks() {
        ownPack("A", 1)
        ownPack("B", 1)
        val activity = home()
        val sheet = open<NewPackFragment>(activity, R.id.newPackFragment, bundleOf("action" to Actions.ADD_TO))
        // Two own packs already exist, so the suggested default name carries the number 3.
        val name = activity.getString(R.string.default_pack_name, 3)
        until { sheet.binding.nameInput.hint?.toString() == name }
        // With the name left empty, the pack is created under the hint's default name, with the
        // default publisher and publisherOwner "-", and then the sheet closes.
        sheet.binding.addToWhatsapp.performClick()
        until { runBlocking { dao.getAll() }.any { it.name == name } }
        val created = runBlocking { dao.getAll() }.first { it.name == name }
        assertEquals(activity.getString(R.string.default_publisher), created.publisher)
        assertEquals("-", created.publisherOwner)
        until { OwnPacks.shown<NewPackFragment>(activity) == null }
    }

    @Test
    fun newPackTakesTheTypedNameAndPublisher() {
        val activity = home()
        val sheet = open<NewPackFragment>(activity, R.id.newPackFragment, bundleOf("action" to Actions.ADD_TO))
        sheet.binding.d.setText("Dogs")
        sheet.binding.c.setText("Ann")
        sheet.binding.addToWhatsapp.performClick()
        until { runBlocking { dao.getAll() }.any { it.name == "Dogs" && it.publisher == "Ann" } }
    }

    @Test
    fun downloadMyPackUnpacksTheCloudBackupIntoThePack() {
        // Zero stickers and no files: everything the pack ends up with has to come from the
        // backup.
        val pack = ownPack("Cloud", 0, files = false)
        val zip = ByteArrayOutputStream()
        // The zip holds a 96-pixel tray and two 512-pixel stickers. Each one is written to the
        // cache first and then copied in as an entry named after its file.
        ZipOutputStream(zip).use { out ->
            for (name in listOf("tray.webp", "a.webp", "b.webp")) {
                val file = File(OwnPacks.app.cacheDir, name)
                OwnPacks.writeImage(file, if (name == "tray.webp") 96 else 512)
                out.putNextEntry(ZipEntry(name))
                out.write(file.readBytes())
            }
        }
        // The anonymous sign-in supplies the uid that keys the backup path.
        FirebaseAuth.getInstance().signInAnonymously()
        val uid = FirebaseAuth.getInstance().currentUser!!.uid
        val activity = home()
        // The path combines the uid, the pack identifier and imageDataVersion, so the download
        // finds the backup of exactly this version of the pack.
        val path = "backups/stickers.lol/$uid/packs/${pack.identifier}/${pack.imageDataVersion}/pack.zip"
        (URL(StubBackend.start() + "storage/" + path).openConnection() as HttpURLConnection).run {
            requestMethod = "PUT"
            doOutput = true
            outputStream.use { it.write(zip.toByteArray()) }
            assertEquals(200, responseCode)
        }

        nav(activity).navigate(R.id.downloadMyPackFragment, bundleOf("pack" to pack))
        // tray.webp does not become a sticker row, so three entries give two stickers and a
        // stickersCount of 2.
        until { runBlocking { dao.getStickersForPack(pack.identifier) }.size == 2 }
        assertTrue(File(packDir(pack.identifier), "a.webp").exists())
        assertEquals(2L, runBlocking { dao.getStickerPackByIdentifier(pack.identifier) }!!.stickersCount)
        // The download screen leaves on its own once the unpacking is done.
        until { nav(activity).currentDestination?.id != R.id.downloadMyPackFragment }
    }
}
