package stickers.lol

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import stickers.lol.activities.HomeActivity
import stickers.lol.activities.StartActivity
import stickers.lol.data.PackList
import stickers.lol.frg.CatsFragment
import stickers.lol.frg.CatsFragmentTest.Companion.currentFragment
import stickers.lol.frg.CatsFragmentTest.Companion.waitFor
import java.io.File
import java.time.Duration

/**
 * The program's start (run by start.sh, not part of the test suite): the backend stand-in, then the
 * launcher activity under Robolectric, its splash run to the end, the home screen it opens with the
 * stand-in's categories, and a screenshot of that screen saved under target/.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartProgram {
    @Test
    fun start() {
        println("Backend stand-in: ${StubBackend.start()}")
        val splash = Robolectric.buildActivity(StartActivity::class.java).setup().get()
        println("Showing: ${splash.javaClass.name}")
        var next = shadowOf(splash).peekNextStartedActivity()
        var waited = 0
        while (next == null && waited < 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
            waited++
            next = shadowOf(splash).peekNextStartedActivity()
        }
        println("Starts next: ${next?.component?.className ?: next?.action ?: "nothing"}")
        val home = Robolectric.buildActivity(HomeActivity::class.java, next).setup().get()
        val cats = currentFragment(home) as CatsFragment
        waitFor { cats.catsAdapter.itemCount > 0 && cats.emojisAdapter.itemCount > 0 }
        repeat(30) { // the category icons load on Glide's threads
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(50)
        }
        println("Showing: ${home.javaClass.name} / ${cats.javaClass.simpleName}")
        println("Categories: " + cats.catsAdapter.currentList.joinToString { (it as PackList).title })
        println("Emoji: " + cats.emojisAdapter.currentList.joinToString(" ") { it.emojiValue })
        screenshot(home.window.decorView.rootView, File("target/start-screen.png"))
    }

    private fun screenshot(view: android.view.View, file: File) {
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screenshot: ${file.absolutePath}")
    }
}
