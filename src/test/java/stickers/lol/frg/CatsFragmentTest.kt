/*
 * Drives HomeActivity and its first screen, CatsFragment. The tests cover the category list and
 * its one-time guide, the My Packs button, a shared image routed to cropping, the rating and
 * invite dialogs chosen by stored use counts, and the two-press exit. The companion helpers find
 * the nav host's current fragment and poll the main looper until a condition holds, because
 * loading finishes on other threads.
 */
package stickers.lol.frg

import android.content.Intent
import android.net.Uri
import android.os.Looper
import androidx.navigation.fragment.NavHostFragment
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog
import androidx.appcompat.app.AlertDialog
import androidx.preference.PreferenceManager
import app.sticker.StickerPrefs
import org.junit.Assert.assertNotNull
import org.robolectric.Shadows.shadowOf
import stickers.lol.R
import stickers.lol.StubBackend
import stickers.lol.activities.HomeActivity
import smartdevelop.ir.eram.showcaseviewlib.GuideView
import stickers.lol.data.PackList

@RunWith(RobolectricTestRunner::class)
class CatsFragmentTest {
    @Before
    fun backend() {
        // Started before each test, so every HomeActivity built below loads while it runs.
        StubBackend.start()
    }

    @Test
    fun homeListsTheStandInsCategories() {
        val activity = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        val cats = currentFragment(activity) as CatsFragment
        waitFor { cats.catsAdapter.itemCount == 3 }
        // Titles are compared as an ordered list, so the adapter's order is part of what is
        // tested.
        assertEquals(listOf("Funny", "Love", "Animated"), cats.catsAdapter.currentList.map { (it as PackList).title })
        // A first use: the list's first load shows the add-to-WhatsApp guide over it, once.
        assertEquals(1, guides(activity))
        // A second HomeActivity in the same test must show no guide, so the shown state outlives
        // the first activity.
        val later = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        waitFor { (currentFragment(later) as CatsFragment).catsAdapter.itemCount == 3 }
        assertEquals(0, guides(later))
    }

    private fun guides(activity: HomeActivity): Int {
        // Counts only direct children of the decor view that are GuideView instances.
        val decor = activity.window.decorView as android.view.ViewGroup
        return (0 until decor.childCount).count { decor.getChildAt(it) is GuideView }
    }

    @Test
    fun myPacksButtonOpensTheUsersOwnPacks() {
        val activity = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        (currentFragment(activity) as CatsFragment).binding.myPacksButton.performClick()
        waitFor { currentFragment(activity) is MyPacksFragment }
    }

    @Test
    fun anImageSharedIntoTheAppOpensTheCropScreen() {
        // The action is the literal string "action.SEND" and the data is a file Uri; HomeActivity
        // must route this launch to CropFragment.
        val intent = Intent(RuntimeEnvironment.getApplication(), HomeActivity::class.java)
            .setAction("action.SEND").setData(Uri.parse("file:///sdcard/shared.png"))
        val activity = Robolectric.buildActivity(HomeActivity::class.java, intent).setup().get()
        waitFor { currentFragment(activity) is CropFragment }
    }

    /** Home after [uses] uses, the settings migration already done. */
    private fun homeAfter(uses: Int, rated: Boolean): HomeActivity {
        // The use count and VERSION_CODE go through StickerPrefs, while the rated flag goes to the
        // default SharedPreferences. All three are written before the activity is built, so its
        // startup reads them.
        val app = RuntimeEnvironment.getApplication()
        StickerPrefs.setInt(app, "VERSION_CODE", 57779)
        StickerPrefs.setInt(app, "vIncrementUse", uses)
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("vIsRateUsShown", rated).apply()
        return Robolectric.buildActivity(HomeActivity::class.java).setup().get()
    }

    @Test
    fun theRatingIsAskedFromTheThirdUse() {
        homeAfter(2, false)
        // Checked before the three-use run, because getLatestDialog would otherwise still hold
        // that run's dialog.
        assertEquals(null, ShadowDialog.getLatestDialog())
        homeAfter(3, false)
        // At three uses, unrated, the dialog holding the rate_continue view appears; at two,
        // nothing appears.
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.rate_continue))
    }

    @Test
    fun theInviteFollowsTheRatingFromTheFifthUse() {
        homeAfter(4, true)
        assertEquals(null, ShadowDialog.getLatestDialog())
        // With the rating already shown, four uses show nothing, and five show an AlertDialog
        // whose positive button reads shareapp_now.
        val home = homeAfter(5, true)
        val invite = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals(home.getString(R.string.shareapp_now), invite.getButton(AlertDialog.BUTTON_POSITIVE).text)
    }

    @Test
    fun backTwiceLeavesTheApp() {
        val activity = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        // No time passes between the presses: the first only counts one tick and keeps the
        // activity, and the second finishes it.
        activity.onBackPressedDispatcher.onBackPressed()
        assertEquals(1, activity.ticks)
        assertEquals(false, activity.isFinishing)
        activity.onBackPressedDispatcher.onBackPressed()
        assertEquals(true, activity.isFinishing)
    }

    companion object {
        /**
         * The !! throws if the nav host has no primary navigation fragment yet.
         */
        fun currentFragment(activity: HomeActivity) =
            (activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment)
                .childFragmentManager.primaryNavigationFragment!!

        /** Runs the main looper until [done] holds (the network and the database work on other threads). */
        fun waitFor(done: () -> Boolean) {
            // Up to 300 rounds of idle() plus a 20 ms sleep, about 6 s of real time. idle() runs
            // only tasks already due and never moves the looper clock, so delayed posts are not
            // reached here.
            repeat(300) {
                shadowOf(Looper.getMainLooper()).idle()
                if (done()) return
                Thread.sleep(20)
            }
            throw AssertionError("timed out")
        }
    }
}
