/*
 * Checks deep-link handling. A HomeActivity launched with an ACTION_VIEW intent whose path names a
 * pack must end on the pack details destination. The navigation arguments must carry a pack with
 * that identifier and the display name StubBackend lists for it.
 */
package stickers.lol.frg

import android.content.Intent
import android.net.Uri
import androidx.navigation.fragment.NavHostFragment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stickers.lol.R
import stickers.lol.StubBackend
import stickers.lol.activities.HomeActivity
import stickers.lol.async.PackDetailsFragmentArgs
import stickers.lol.waitFor

@RunWith(RobolectricTestRunner::class)
class PackDetailsLinkFragmentTest {
    @Test
    fun aPackLinkOpensThatPacksDetails() {
        StubBackend.start()
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("https://packs.example/meme_faces"))
            .setClass(RuntimeEnvironment.getApplication(), HomeActivity::class.java)
        val activity = Robolectric.buildActivity(HomeActivity::class.java, link).setup().get()
        val nav = (activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment).navController
        // The link is resolved after setup returns, so the destination is polled rather than
        // checked once.
        waitFor { nav.currentDestination?.id == R.id.packDetailsFragment }
        // The arguments are parsed with the generated PackDetailsFragmentArgs to read the pack the
        // details screen received.
        val pack = PackDetailsFragmentArgs.fromBundle(nav.currentBackStackEntry!!.arguments!!).pack
        assertEquals("meme_faces", pack.identifier)
        assertEquals("Meme Faces", pack.name)
    }
}
