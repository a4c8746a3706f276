/*
 * Checks that the "Add to WhatsApp" button on an own pack's details screen, inside the app's real
 * HomeActivity and nav host, starts WhatsApp's ENABLE_STICKER_PACK request for that pack. The test
 * waits until the button is enabled, clicks it, then waits for the activity to start the request.
 */
package stickers.lol.frg

import android.content.Intent
import androidx.core.os.bundleOf
import androidx.navigation.fragment.NavHostFragment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stickers.lol.R
import stickers.lol.StubBackend
import stickers.lol.activities.HomeActivity

@RunWith(RobolectricTestRunner::class)
class MyPackToWhatsAppTest {
    /** An own pack's "Add to WhatsApp" (addPackToWhatsAppJob) asks WhatsApp for that pack. */
    @Test
    fun addToWhatsAppAsksWhatsAppForTheOwnPack() {
        StubBackend.start()
        OwnPacks.clear()
        val pack = OwnPacks.ownPack(stickers = 1)
        // The real HomeActivity is used here, unlike the host from OwnPacks.home(), because the
        // click has to reach the activity that starts the request.
        val activity = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        host.navController.navigate(R.id.myPackDetailsFragment, bundleOf("pack" to pack))
        val details = OwnPacks.waitFor {
            (host.childFragmentManager.primaryNavigationFragment as? MyPackDetailsFragment)?.takeIf { it.binding?.addToWhatsappButton2?.isEnabled == true }
        }
        details.binding!!.addToWhatsappButton2.performClick()
        val asked = OwnPacks.waitFor { shadowOf(activity).nextStartedActivityForResult }
        // The started intent carries the WhatsApp request as its EXTRA_INTENT, so the action and
        // the pack id are read from that inner intent.
        val ask = asked.intent.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("com.whatsapp.intent.action.ENABLE_STICKER_PACK", ask.action)
        assertEquals(pack.identifier, ask.getStringExtra("sticker_pack_id"))
    }
}
