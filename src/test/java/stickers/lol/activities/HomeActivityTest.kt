package stickers.lol.activities

import androidx.preference.PreferenceManager
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stickers.lol.StubBackend
import stickers.lol.waitFor

@RunWith(RobolectricTestRunner::class)
class HomeActivityTest {
    @Test
    fun homeKeepsTheRemoteConfigAndShowsOneBannerOnceConsentAllowsAds() {
        StubBackend.start()
        // Remote Config has no values here: each key is stored as its empty value.
        val prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
        prefs.edit().putString("wa_notification_title", "Add it").commit()
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        waitFor { prefs.getString("wa_notification_title", null) == "" }
        waitFor { runBlocking { !home.setting.fetchInitialPreferences().autoCropEnabled } }
        // both consent paths (already allowed; form dismissed) lead to the ads, started once
        waitFor { home.adView != null }
        repeat(10) { waitFor { true }; Thread.sleep(20) }
        assertEquals(1, home.binding.adContainer.childCount)
    }
}
