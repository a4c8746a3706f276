/*
 * Covers the two starting points for a new sticker: the photo picker screen and the picker action
 * screen. MakerHost supplies the activity, the navigation and the helpers. pickResult answers the
 * pending pick request with one URI as data, or with several as ClipData. Each test then waits for
 * the destination the input leads to. One image goes to crop and several go to the pack chooser.
 * Thirty-one are refused with a toast, and the text action goes to the text library.
 */
package stickers.lol.frg

import android.app.Activity
import android.content.ClipData
import android.content.Intent
import android.net.Uri
import androidx.core.os.bundleOf
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast
import stickers.lol.R
import stickers.lol.util.Actions
import stickers.lol.util.PickerActions

/** New sticker from the photo picker (NewStickerPickerFragment) and from PickerActionFragment. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StickerSourcesTest {

    /**
     * Consumes the recorded start and replies to that same intent, which is how Robolectric routes
     * the result back to the requester.
     */
    private fun MakerHost.pickResult(vararg uris: Uri) {
        val started = shadowOf(activity).nextStartedActivityForResult
        // uris[0] is always used as data, so a call with no URIs throws. With several URIs, the
        // first appears both as data and in ClipData.
        val data = Intent().setData(uris[0])
        if (uris.size > 1) {
            // The ClipData holds every URI in order: newRawUri adds the first and the loop appends
            // the rest.
            data.clipData = ClipData.newRawUri(null, uris[0]).apply { uris.drop(1).forEach { addItem(ClipData.Item(it)) } }
        }
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, data)
    }

    @Test
    fun onePickedPhotoIsCopiedToTheCacheAndCropped() {
        val host = MakerHost()
        host.activity.binding.fab.performClick() // "new sticker" on the home screen
        host.idle()
        assertEquals(R.id.newStickerPickerFragment, host.nav.currentDestination?.id)
        host.current.requireView().findViewById<android.view.View>(R.id.option1).performClick()
        // host.png supplies a real 64 by 32 image; with GraphicsMode NATIVE, bitmaps carry real
        // pixels, so the cached copy can be decoded.
        host.pickResult(host.png(64, 32))
        assertTrue(host.waitUntil { host.nav.currentDestination?.id == R.id.cropFragment })
        val imageUri = host.nav.currentBackStackEntry!!.arguments!!.get("imageUri") as Uri
        // A width of 64 shows the cached file is the picked image at its original width.
        assertEquals(64, host.cached(imageUri).width)
    }

    @Test
    fun moreThanThirtyPhotosAreRefused() {
        val host = MakerHost()
        host.open(R.id.newStickerPickerFragment, bundleOf("action" to Actions.NEW_FROM_HOME))
        host.current.requireView().findViewById<android.view.View>(R.id.option1).performClick()
        // Thirty-one URIs, one more than the thirty the test name allows.
        host.pickResult(*Array(31) { Uri.parse("file:///sdcard/DCIM/$it.png") })
        assertTrue(host.waitUntil { host.nav.currentDestination?.id != R.id.newStickerPickerFragment })
        assertEquals(host.activity.getString(R.string.max_photos_selected), ShadowToast.getTextOfLatestToast())
        // Navigation leaves the picker but must not reach the pack chooser.
        assertNotEquals(R.id.choosePackFragment, host.nav.currentDestination?.id)
    }

    @Test
    fun severalPhotosGoToThePackChooser() {
        val host = MakerHost()
        host.open(R.id.newStickerPickerFragment, bundleOf("action" to Actions.NEW_FROM_HOME))
        host.current.requireView().findViewById<android.view.View>(R.id.option1).performClick()
        host.pickResult(*Array(3) { Uri.parse("file:///sdcard/DCIM/$it.png") })
        assertTrue(host.waitUntil { host.nav.currentDestination?.id == R.id.choosePackFragment })
        // All three picked URIs reach the pack chooser in its stickersUris array argument.
        assertEquals(3, (host.nav.currentBackStackEntry!!.arguments!!.get("stickersUris") as Array<*>).size)
    }

    @Test
    fun pickerImagesGoToCropAndTextsToTheTextLibrary() {
        val host = MakerHost()
        host.open(R.id.pickerActionFragment, bundleOf("action" to Actions.NEW_FROM_HOME, "pickerAction" to PickerActions.GALLERY))
        host.pickResult(host.png(16, 16))
        assertTrue(host.waitUntil { host.nav.currentDestination?.id == R.id.cropFragment })

        // The same host reopens the picker action screen; with the TEXT action, the destination is
        // checked right after open, with no pick result given.
        host.open(R.id.pickerActionFragment, bundleOf("action" to Actions.NEW_TEXT_FROM_HOME, "pickerAction" to PickerActions.TEXT))
        assertEquals(R.id.textStickersFragment, host.nav.currentDestination?.id)
    }
}
