package stickers.lol.frg

import android.graphics.Bitmap
import android.graphics.Color
import android.os.Bundle
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import kotlinx.coroutines.runBlocking
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stickers.lol.R
import stickers.lol.StubBackend
import stickers.lol.data.Sticker
import stickers.lol.data.StickerPack
import stickers.lol.db.StickersAppDatabase
import java.io.File
import java.time.Duration
import java.util.Date
import java.util.UUID

/** The user's own packs in tests: packs with sticker files on disk, and the app's home screen. */
object OwnPacks {
    val app get() = RuntimeEnvironment.getApplication()
    val dao get() = StickersAppDatabase.provider.getDatabase(app).stickerDao()

    fun packDir(id: String) = File(app.filesDir, "stickerpacks/$id")

    /** A 512×512 sticker (or other size) in one colour, written as webp. */
    fun writeImage(file: File, size: Int = 512, color: Int = Color.RED) {
        file.parentFile!!.mkdirs()
        val bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888)
        bitmap.eraseColor(color)
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.WEBP_LOSSLESS, 100, it) }
    }

    fun clear() = runBlocking { dao.getAll().forEach { dao.deleteStickerPack(it) } }

    /** An own pack (publisher owner "-") with [stickers] stickers, stored and, with [files], on disk. */
    fun ownPack(name: String = "Mine", stickers: Int = 2, files: Boolean = true, animated: Boolean = false): StickerPack =
        runBlocking {
            val id = UUID.randomUUID().toString()
            val pack = StickerPack(
                id, name, "Me", "", "https://publisher.example", "", "", "1", false, "-", "tray.webp",
                "", "", true, animated, false, "", 0, 0, 0, Date(), Date(), ArrayList(), ArrayList(),
                "", "", "0", true, false, "", ""
            )
            dao.insertPack(pack)
            if (files) writeImage(File(packDir(id), "tray.webp"), 96, Color.BLUE)
            repeat(stickers) { i ->
                val fileName = "s$i.webp"
                if (files) writeImage(File(packDir(id), fileName))
                dao.insertSticker(
                    Sticker(0, fileName, name, id, File(packDir(id), fileName).toURI().toString(), 100, 0, animated, Date(), false, ArrayList())
                )
            }
            dao.getStickerPackByIdentifier(id)!!
        }

    /**
     * The app's navigation graph in a host activity, starting at the own packs list (the home
     * screen's cats list is another issue's). Screens of other issues that are not in the build yet
     * show as empty fragments, so that navigation to them can be seen.
     */
    fun home(): AppCompatActivity {
        StubBackend.start()
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
        controller.get().setTheme(R.style.AppTheme_NoActionBar)
        val activity = controller.setup().get()
        val navHost = NavHostFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, navHost)
            .setPrimaryNavigationFragment(navHost).commitNow()
        navHost.childFragmentManager.fragmentFactory = object : FragmentFactory() {
            override fun instantiate(classLoader: ClassLoader, className: String): Fragment =
                try {
                    super.instantiate(classLoader, className)
                } catch (e: Fragment.InstantiationException) {
                    if (className.contains("Picker")) DialogFragment() else Fragment()
                }
        }
        val nav = navHost.navController
        nav.setGraph(nav.navInflater.inflate(R.xml.mobile_navigation).apply {
            setStartDestination(R.id.myPacksFragment)
        }, null)
        return activity
    }

    private fun navHost(activity: AppCompatActivity) = activity.supportFragmentManager.primaryNavigationFragment as NavHostFragment

    fun nav(activity: AppCompatActivity): NavController = navHost(activity).navController

    /** Opens [destination] and returns the fragment shown for it. */
    inline fun <reified T : Fragment> open(activity: AppCompatActivity, destination: Int, args: Bundle? = null): T {
        nav(activity).navigate(destination, args)
        return waitFor { shown<T>(activity) }
    }

    inline fun <reified T : Fragment> shown(activity: AppCompatActivity): T? =
        (activity.supportFragmentManager.primaryNavigationFragment as NavHostFragment)
            .childFragmentManager.fragments.lastOrNull { it is T && it.isResumed } as T?

    /** Runs the main looper (and lets the database and file threads work) until [value] is not null. */
    fun <R> waitFor(timeoutMs: Long = 10_000, value: () -> R?): R {
        val end = System.currentTimeMillis() + timeoutMs
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            value()?.let { return it }
            check(System.currentTimeMillis() < end) { "timed out" }
            Thread.sleep(20)
        }
    }

    fun until(timeoutMs: Long = 10_000, condition: () -> Boolean) =
        waitFor(timeoutMs) { if (condition()) true else null }
}
