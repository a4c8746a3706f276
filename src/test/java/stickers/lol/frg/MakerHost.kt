package stickers.lol.frg

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.os.Looper
import android.view.View
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import stickers.lol.R
import stickers.lol.activities.HomeActivity
import java.io.File
import java.time.Duration

/** The program hosting the sticker-maker screens in tests: HomeActivity and its nav graph. */
class MakerHost {
    init {
        // FileProvider keeps its roots in a static cache; each test has its own data directory.
        (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
    }

    val activity: HomeActivity = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
    private val navHost = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
    val nav: NavController get() = navHost.navController

    /** The fragment of the current destination. */
    val current: Fragment get() = navHost.childFragmentManager.fragments.last()

    fun open(destination: Int, args: Bundle) {
        nav.navigate(destination, args)
        idle()
    }

    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Runs the main looper (and lets background work run) until [done] or 10 s have passed. */
    fun waitUntil(done: () -> Boolean): Boolean {
        repeat(600) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            if (done()) return true
            Thread.sleep(20)
        }
        return done()
    }

    /** The image saved behind a content Uri of the app's FileProvider (its "images" root). */
    fun cached(uri: Uri): Bitmap {
        check(uri.authority == "stickers.lol.provider" && uri.pathSegments[0] == "images")
        val bytes = File(File(activity.cacheDir, "images"), uri.lastPathSegment!!).readBytes()
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
    }

    /** A plain PNG of [width]×[height] in the app's files, as a file Uri. */
    fun png(width: Int, height: Int, name: String = "photo.png"): Uri {
        val file = File(activity.filesDir, name)
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        bitmap.eraseColor(Color.RED)
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return Uri.fromFile(file)
    }
}

/** What the view draws, as a bitmap of its size. */
fun View.drawn(): Bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).also { draw(Canvas(it)) }
