/*
 * Each test hosts the maker screens in a MakerHost. The Images provider, registered under the
 * "media" authority, answers image queries with three rows in two buckets, and one test also
 * registers PNG bytes for each row's content Uri. The tests follow single selection into cropping,
 * multiple selection into the pack chooser, and the new-sticker picker's gallery button with and
 * without READ_MEDIA_IMAGES. Albums read from the provider are stored through AlbumsDatabase,
 * which the first test reads back.
 */
package stickers.lol.frg

import android.Manifest
import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.database.MatrixCursor
import android.graphics.Bitmap
import android.net.Uri
import android.provider.MediaStore.Images.ImageColumns
import androidx.core.os.bundleOf
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import stickers.lol.R
import stickers.lol.async.PermissionRationaleDialog
import stickers.lol.db.AlbumsDatabase
import stickers.lol.util.Actions
import java.io.ByteArrayOutputStream
import media.MediaStoreQuery
import org.robolectric.Shadows.shadowOf

/** The in-app gallery (FilesFragment) over a device MediaStore of three images in two albums. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class GalleryTest {

    /** MediaStore images: id, album (bucket) and date. */
    class Images : ContentProvider() {
        /**
         * Each row holds an image id, bucket id, bucket name and date. Ids 1 and 2 share bucket 7
         * "Camera" and id 3 is alone in bucket 9 "Screenshots", giving albums of 2 and 1 images.
         */
        private val rows = listOf(arrayOf<Any>(1, 7, "Camera", 300L), arrayOf<Any>(2, 7, "Camera", 200L), arrayOf<Any>(3, 9, "Screenshots", 100L))
        override fun onCreate() = true
        /**
         * Ignores the uri, projection, selection and sort, and always returns the same nine
         * columns. A first selection argument, when present, is compared as a string with the
         * bucket id, so "7" yields ids 1 and 2 and "9" yields id 3.
         */
        override fun query(uri: Uri, projection: Array<out String>?, selection: String?, args: Array<out String>?, sort: String?): Cursor {
            val columns = arrayOf(ImageColumns._ID, ImageColumns.BUCKET_ID, ImageColumns.BUCKET_DISPLAY_NAME, ImageColumns.DATE_MODIFIED,
                ImageColumns.DATE_ADDED, ImageColumns.DATE_TAKEN, ImageColumns.DATA, ImageColumns.DISPLAY_NAME, ImageColumns.SIZE)
            val cursor = MatrixCursor(columns)
            val bucket = args?.firstOrNull()
            for (r in rows) if (bucket == null || r[1].toString() == bucket)
                // The row's date fills all three date columns, and path and name come from the id:
                // id 3 gives "/sdcard/3.png" and "3.png". Size is 10 on every row.
                cursor.addRow(arrayOf(r[0], r[1], r[2], r[3], r[3], r[3], "/sdcard/${r[0]}.png", "${r[0]}.png", 10L))
            return cursor
        }
        override fun getType(uri: Uri): String = "image/png"
        /**
         * Writes change nothing: insert returns null, and delete and update report 0 rows.
         */
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, selection: String?, args: Array<out String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<out String>?) = 0
    }

    @Test
    fun albumsAreStoredAndAnImageOfThemIsCropped() {
        Robolectric.setupContentProvider(Images::class.java, "media")
        val host = MakerHost()
        // Each image's content Uri yields a freshly encoded 8×8 PNG, so whichever image is picked
        // decodes to width 8.
        for (id in 1..3) shadowOf(host.activity.contentResolver).registerInputStreamSupplier(
            Uri.withAppendedPath(MediaStoreQuery.contentUri, "$id")) {
            ByteArrayOutputStream().also { Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
                .toByteArray().inputStream()
        }
        host.open(R.id.filesFragment, bundleOf("showAddDir" to true, "pack" to null, "action" to Actions.NEW_FROM_HOME))
        val files = host.current as FilesFragment
        assertTrue(host.waitUntil { files.folderAdapter.itemCount == 2 && files.filesPagingAdapter.itemCount == 3 })
        val albums = runBlocking { AlbumsDatabase.provider.getDatabase(host.activity).albumDao().getAllAlbums() }
        // The stored albums as name and count, in the order getAllAlbums returns them.
        assertEquals(listOf("Camera" to 2, "Screenshots" to 1), albums.map { it.name to it.items })

        files.filesPagingAdapter.onItemClickListener.onItemClick(1, Actions.SELECT)
        assertTrue(host.waitUntil { host.nav.currentDestination?.id == R.id.cropFragment })
        // The crop screen's imageUri must lie in the app's FileProvider images root, which
        // cached() checks, and hold the 8-pixel-wide image.
        assertEquals(8, host.cached(host.nav.currentBackStackEntry!!.arguments!!.get("imageUri") as Uri).width)
    }

    @Test
    fun severalSelectedImagesGoToThePackChooser() {
        Robolectric.setupContentProvider(Images::class.java, "media")
        val host = MakerHost()
        host.open(R.id.filesFragment, bundleOf("showAddDir" to true, "pack" to null, "action" to Actions.NEW_FROM_HOME))
        val files = host.current as FilesFragment
        assertTrue(host.waitUntil { files.filesPagingAdapter.itemCount == 3 })
        // LONG_SELECT on position 0 starts multiple selection and SELECT on position 2 adds to it;
        // the title shows the count, "2".
        files.filesPagingAdapter.onItemClickListener.onItemClick(0, Actions.LONG_SELECT)
        files.filesPagingAdapter.onItemClickListener.onItemClick(2, Actions.SELECT)
        assertEquals("2", files.binding.multiSelectTitle.text.toString())
        files.binding.nextBtn.performClick()
        host.idle()
        assertEquals(R.id.choosePackFragment, host.nav.currentDestination?.id)
        val uris = (host.nav.currentBackStackEntry!!.arguments!!.get("stickersUris") as Array<*>).map { (it as Uri).lastPathSegment }
        // Positions 0 and 2 arrive as image ids 1 and 3, the last path segments of the passed
        // Uris.
        assertEquals(listOf("1", "3"), uris)

        // Back to the gallery, and on again before its albums load: nothing throws.
        val thrown = mutableListOf<Throwable>()
        // Exceptions on other threads go to the default handler, so it is swapped for one that
        // records them, and it is put back in finally even if a step throws.
        val handler = Thread.getDefaultUncaughtExceptionHandler()
        Thread.setDefaultUncaughtExceptionHandler { _, e -> thrown += e }
        try {
            host.nav.popBackStack()
            host.idle()
            (host.current as FilesFragment).binding.nextBtn.performClick()
            val end = System.currentTimeMillis() + 1500
            // Stops after 1500 ms of real time or at the first recorded error; the return value is
            // unused, and the list is checked below.
            host.waitUntil { thrown.isNotEmpty() || System.currentTimeMillis() > end }
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(handler)
        }
        assertEquals(emptyList<Throwable>(), thrown)
    }

    @Test
    fun theStickerPickersGalleryButtonOpensTheGalleryWithThePermission() {
        Robolectric.setupContentProvider(Images::class.java, "media")
        val host = MakerHost()
        // Granted before the button is pressed, so option2 can go straight to the gallery.
        shadowOf(host.activity.application).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES)
        host.activity.binding.fab.performClick() // "new sticker" on the home screen
        host.idle()
        host.current.requireView().findViewById<android.view.View>(R.id.option2).performClick()
        host.idle()
        assertEquals(R.id.filesFragment, host.nav.currentDestination?.id)
        assertTrue(host.nav.currentBackStackEntry!!.arguments!!.getBoolean("showAddDir"))
    }

    @Test
    fun withoutThePermissionTheGalleryButtonExplainsIt() {
        val host = MakerHost()
        // Not granted, with the rationale set to show: option2 must open PermissionRationaleDialog
        // under "storage_tag", stay on the picker and request no permission.
        shadowOf(host.activity.packageManager).setShouldShowRequestPermissionRationale(Manifest.permission.READ_MEDIA_IMAGES, true)
        host.activity.binding.fab.performClick()
        host.idle()
        val picker = host.current
        picker.requireView().findViewById<android.view.View>(R.id.option2).performClick()
        host.idle()
        assertTrue(picker.parentFragmentManager.findFragmentByTag("storage_tag") is PermissionRationaleDialog)
        assertEquals(R.id.newStickerPickerFragment, host.nav.currentDestination?.id)
        assertNull(shadowOf(host.activity).lastRequestedPermission)
    }
}
