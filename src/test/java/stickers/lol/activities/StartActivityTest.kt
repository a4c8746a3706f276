/*
 * Robolectric checks of the launch screen's three ways out. Launched plainly, it starts
 * HomeActivity and finishes. With VERSION_CODE stored as 57, it still starts HomeActivity, but
 * only after more than 1.5 s of looper time. With "action" and "link" extras, it opens the link
 * through ACTION_VIEW and finishes. nextStarted both advances the paused main looper and sleeps,
 * so work on other threads can post back before each check.
 */
package stickers.lol.activities

import android.content.Intent
import android.net.Uri
import android.os.Looper
import org.robolectric.RuntimeEnvironment
import app.sticker.StickerPrefs
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class StartActivityTest {

    /**
     * Polls up to 100 rounds. Each round advances the main looper clock by 100 ms (10 s in all)
     * and sleeps 20 ms of real time. Peeking leaves any intent in the queue, and null means
     * nothing was started in that time.
     */
    private fun nextStarted(activity: StartActivity): Intent? {
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            shadowOf(activity).peekNextStartedActivity()?.let { return it }
            Thread.sleep(20)
        }
        return null
    }

    @Test
    fun splashEndsByStartingHome() {
        val activity = Robolectric.buildActivity(StartActivity::class.java).setup().get()
        val next = nextStarted(activity)
        assertEquals(HomeActivity::class.java.name, next?.component?.className)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun splashWithoutIntroWaitsThenStartsHome() {
        StickerPrefs.setInt(RuntimeEnvironment.getApplication(), "VERSION_CODE", 57)
        val activity = Robolectric.buildActivity(StartActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500))
        // Nothing may start within the first 1500 ms; nextStarted then keeps advancing the clock
        // from where this left off.
        assertEquals(null, shadowOf(activity).peekNextStartedActivity())
        assertEquals(HomeActivity::class.java.name, nextStarted(activity)?.component?.className)
    }

    @Test
    fun linkExtrasOpenTheLinkAndFinish() {
        val intent = Intent(RuntimeEnvironment.getApplication(), StartActivity::class.java)
            .putExtra("action", "android.intent.action.VIEW")
            .putExtra("link", "https://packs.example/pack/1")
        val activity = Robolectric.buildActivity(StartActivity::class.java, intent).setup().get()
        // Read straight after setup() with no further idling, so the link must be opened during
        // the launch lifecycle itself, not after a delay.
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, next.action)
        assertEquals(Uri.parse("https://packs.example/pack/1"), next.data)
        assertTrue(activity.isFinishing)
    }
}
