/*
 * Opens the pack share screen through its global navigation action with a catalogue pack and
 * checks the pack name and publisher it shows. It then checks two share paths. The share button
 * wraps an ACTION_SEND in a chooser. The WhatsApp icon, once that package is installed in
 * Robolectric's package manager, sends to the WhatsApp package directly. Both texts must end with
 * the backend base URL followed by "p/" and the pack id.
 */
package stickers.lol.frg

import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.os.Looper
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.navigation.fragment.NavHostFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stickers.lol.R
import stickers.lol.StubBackend
import stickers.lol.catalogPack
import stickers.lol.activities.HomeActivity

@RunWith(RobolectricTestRunner::class)
class PackShareFragmentTest {
    @Test
    fun shareShowsThePackAndSendsItsLinkThroughTheChooser() {
        val base = StubBackend.start()
        val activity = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        val nav = (activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment).navController
        // A global action is used, so this navigation works from whatever destination HomeActivity
        // starts on.
        nav.navigate(R.id.action_global_packShareFragment, bundleOf("pack" to catalogPack(base, "hearts", "Hearts")))
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals("Hearts", activity.findViewById<TextView>(R.id.pack_name_text).text.toString())
        assertEquals("Stub Studio", activity.findViewById<TextView>(R.id.publisher_text).text.toString())
        activity.findViewById<android.view.View>(R.id.share_button).performClick()

        // nextStartedActivity consumes the recorded start, so the intent read after the WhatsApp
        // click below can only come from that click.
        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT)!!.endsWith(base + "p/hearts"))

        // the WhatsApp icon sends the same link to WhatsApp alone
        shadowOf(activity.packageManager).installPackage(PackageInfo().apply {
            packageName = "com.whatsapp"; applicationInfo = ApplicationInfo().apply { packageName = "com.whatsapp" }
        })
        // This click happens after the package is installed, and its intent must target the
        // package itself rather than a chooser.
        activity.findViewById<android.view.View>(R.id.share_whats).performClick()
        val toWhatsApp = shadowOf(activity).nextStartedActivity
        assertEquals("com.whatsapp", toWhatsApp.`package`)
        assertTrue(toWhatsApp.getStringExtra(Intent.EXTRA_TEXT)!!.endsWith(base + "p/hearts"))
    }
}
