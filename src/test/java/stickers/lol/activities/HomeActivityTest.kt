package stickers.lol.activities

import androidx.preference.PreferenceManager
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import stickers.lol.StubBackend
import stickers.lol.waitFor

@RunWith(RobolectricTestRunner::class)
class HomeActivityTest {
    @Test
    fun homeKeepsTheRemoteConfigAndShowsOneBannerOnceConsentAllowsAds() {
        StubBackend.start()
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(mapOf("wa_notification_title" to "Add it"))
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        val prefs = PreferenceManager.getDefaultSharedPreferences(home)
        waitFor { prefs.getString("wa_notification_title", null) == "Add it" }
        // both consent paths (already allowed; form dismissed) lead to the ads, started once
        waitFor { home.adView != null }
        repeat(10) { waitFor { true }; Thread.sleep(20) }
        assertEquals(1, home.binding.adContainer.childCount)
    }
}
