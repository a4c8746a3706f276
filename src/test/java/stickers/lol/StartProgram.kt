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
import stickers.lol.activities.StartActivity
import java.io.File
import java.time.Duration

/**
 * The program's start (run by start.sh, not part of the test suite): the launcher activity under
 * Robolectric, its splash run to the end, a screenshot of its window saved under target/.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartProgram {
    @Test
    fun start() {
        val controller = Robolectric.buildActivity(StartActivity::class.java).setup()
        val activity = controller.get()
        println("Showing: ${activity.javaClass.name}")
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1200))
        screenshot(activity.window.decorView.rootView, File("target/start-screen.png"))
        var next = shadowOf(activity).peekNextStartedActivity()
        var waited = 0
        while (next == null && waited < 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
            waited++
            next = shadowOf(activity).peekNextStartedActivity()
        }
        println("Starts next: ${next?.component?.className ?: next?.action ?: "nothing"}")
    }

    private fun screenshot(view: android.view.View, file: File) {
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screenshot: ${file.absolutePath}")
    }
}
