/*
 * Shows single dialogs over a bare AppCompatActivity built afresh for each test. One is a
 * ToastFragment that formats its text from two arguments and removes itself after its duration.
 * Another is the export bottom sheet, whose add button hands the pack to AddStickerPackActivity,
 * which in turn asks WhatsApp to enable it. A third test uses OwnPacks to open an own pack's
 * details twice and checks that the new-stickers dialog appears only the first time.
 */
package stickers.lol.frg

import android.content.Intent
import android.os.Looper
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stickers.lol.R
import stickers.lol.async.StickerCreatedDialogFragment
import stickers.lol.data.StickerPack
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class DialogsTest {
    private val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()

    @Test
    fun theToastShowsItsTextAndGoesAwayAfterItsDuration() {
        val toast = ToastFragment().apply {
            // text_int is a format string and text_str its argument; duration is a Long in
            // milliseconds.
            arguments = bundleOf("text_int" to R.string.title_last_backup, "text_str" to "today", "duration" to 2000L)
        }
        toast.show(host.supportFragmentManager, "toast")
        shadowOf(Looper.getMainLooper()).idle()
        val text = toast.dialog!!.findViewById<TextView>(R.id.textView).text.toString()
        assertEquals(host.getString(R.string.title_last_backup, "today"), text)
        assertTrue(toast.isAdded)
        // 2500 ms of looper time passes the 2000 ms duration, after which the fragment must no
        // longer be added.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500))
        assertFalse(toast.isAdded)
    }

    @Test
    fun theExportSheetHandsThePackToTheAddPackActivityWhichAsksWhatsApp() {
        val pack = StickerPack().apply { identifier = "own-1"; name = "Mine"; publisherOwner = "-" }
        val sheet = ModalBottomSheetDialogFragment().apply { arguments = bundleOf("pack" to pack) }
        sheet.show(host.supportFragmentManager, "export")
        shadowOf(Looper.getMainLooper()).idle()
        sheet.dialog!!.findViewById<android.view.View>(R.id.add_to_whatsapp).performClick()
        // Started for result, carrying the pack's identifier as EXTRA_STICKER_PACK_ID.
        val started = shadowOf(host).nextStartedActivityForResult
        assertEquals(AddStickerPackActivity::class.java.name, started.intent.component?.className)
        assertEquals("own-1", started.intent.getStringExtra(EXTRA_STICKER_PACK_ID))

        // Launched with the same intent, AddStickerPackActivity must in turn start, for result,
        // the enable-pack action with the pack's name and the SharedValues.AUTHORITY authority.
        val add = Robolectric.buildActivity(AddStickerPackActivity::class.java, started.intent).setup().get()
        val asked: Intent = shadowOf(add).nextStartedActivityForResult.intent
        assertEquals("com.whatsapp.intent.action.ENABLE_STICKER_PACK", asked.action)
        assertEquals("Mine", asked.getStringExtra("sticker_pack_name"))
        assertEquals(SharedValues.AUTHORITY, asked.getStringExtra("sticker_pack_authority"))
    }

    @Test
    fun theFirstStickersMadeIntoAPackGetTheWellDoneDialogOnce() {
        OwnPacks.clear()
        val pack = OwnPacks.ownPack("Made", 1)
        val activity = OwnPacks.home()
        // The dialog found under tag "Stic" must carry, as "img", the file Uri of the sticker at
        // adapter position 1.
        val args = bundleOf("pack" to pack, "animateFirstItem" to true, "newItems" to 1)
        val details = OwnPacks.open<MyPackDetailsFragment>(activity, R.id.myPackDetailsFragment, args)
        OwnPacks.until { details.parentFragmentManager.findFragmentByTag("Stic") != null }
        val dialog = details.parentFragmentManager.findFragmentByTag("Stic") as StickerCreatedDialogFragment
        assertEquals((details.stickersAdapter.getItem(1) as stickers.lol.data.Sticker).fileUri, dialog.requireArguments().getString("img"))
        dialog.dismiss()

        // Same arguments again: the check waits for a different details instance with items
        // loaded, idles once more, and expects no "Stic" dialog.
        OwnPacks.nav(activity).navigate(R.id.myPackDetailsFragment, args)
        val again = OwnPacks.waitFor { OwnPacks.shown<MyPackDetailsFragment>(activity)?.takeIf { it !== details && it.stickersAdapter.itemCount > 0 } }
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(null, again.parentFragmentManager.findFragmentByTag("Stic"))
    }
}
