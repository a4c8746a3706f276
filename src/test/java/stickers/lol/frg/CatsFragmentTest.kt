package stickers.lol.frg

import android.os.Looper
import androidx.navigation.fragment.NavHostFragment
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stickers.lol.R
import stickers.lol.StubBackend
import stickers.lol.activities.HomeActivity
import stickers.lol.data.PackList

@RunWith(RobolectricTestRunner::class)
class CatsFragmentTest {
    @Before
    fun backend() {
        StubBackend.start()
    }

    @Test
    fun homeListsTheStandInsCategories() {
        val activity = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        val cats = currentFragment(activity) as CatsFragment
        waitFor { cats.catsAdapter.itemCount == 3 }
        assertEquals(listOf("Funny", "Love", "Animated"), cats.catsAdapter.currentList.map { (it as PackList).title })
    }

    companion object {
        fun currentFragment(activity: HomeActivity) =
            (activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment)
                .childFragmentManager.primaryNavigationFragment!!

        /** Runs the main looper until [done] holds (the network and the database work on other threads). */
        fun waitFor(done: () -> Boolean) {
            repeat(300) {
                shadowOf(Looper.getMainLooper()).idle()
                if (done()) return
                Thread.sleep(20)
            }
            throw AssertionError("timed out")
        }
    }
}
