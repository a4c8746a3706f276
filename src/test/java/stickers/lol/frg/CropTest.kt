/*
 * Walks images through the sticker maker inside a MakerHost. Each test writes a PNG into the app's
 * files, opens CropFragment on it, presses its controls and follows navigation to EditorFragment.
 * The editor's input is decoded from the FileProvider cache and checked by size or pixel. The drag
 * extension turns a list of coordinates into one touch gesture for the drawing and brush views.
 * GraphicsMode NATIVE makes bitmaps, canvases and PNG encoding produce real pixels, which the
 * colour checks depend on.
 */
package stickers.lol.frg

import android.content.DialogInterface
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.net.Uri
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import stickers.lol.R
import stickers.lol.maker.frg.EditorFragment
import stickers.lol.maker.views.AdjustCroppingView
import stickers.lol.util.Actions

/** Crop (CropFragment) and erase/restore (CropAdjustFragment), through to the editor. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class CropTest {

    /**
     * Waits until the auto-crop progress view is gone before handing the fragment back; the assert
     * fails the test if that outlasts MakerHost.waitUntil's limit.
     */
    private fun MakerHost.openCrop(width: Int, height: Int, image: Uri = png(width, height)): CropFragment {
        open(R.id.cropFragment, bundleOf("imageUri" to image, "action" to Actions.NEW_FROM_HOME))
        val crop = current as CropFragment
        assertTrue(waitUntil { crop.binding!!.autoCropLoadProgress.visibility == View.GONE })
        return crop
    }

    private fun MakerHost.editorImage(): android.graphics.Bitmap {
        // The editor's "fileUri" argument must be a content Uri in the provider's images root, or
        // cached() fails its check.
        assertTrue(waitUntil { nav.currentDestination?.id == R.id.editorFragment })
        val fileUri = nav.currentBackStackEntry!!.arguments!!.get("fileUri") as Uri
        return cached(fileUri)
    }

    /**
     * Takes x,y pairs: DOWN at the first pair, MOVE at each later pair, and UP repeating the last
     * pair, all stamped with one time. drag(5f, 5f, 50f, 50f) gives DOWN (5,5), MOVE (50,50), UP
     * (50,50).
     */
    private fun View.drag(vararg points: Float) {
        val t = SystemClock.uptimeMillis()
        dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, points[0], points[1], 0))
        for (i in 2 until points.size step 2) dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, points[i], points[i + 1], 0))
        dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, points[points.size - 2], points.last(), 0))
    }

    @Test
    fun aRotatedImageIsCroppedAndGoesToTheEditor() {
        val host = MakerHost()
        val crop = host.openCrop(60, 30)
        // One rotate click is a quarter turn, so the 60×30 image reaches the editor as 30×60.
        crop.binding!!.rotateBtn.performClick()
        crop.binding!!.btnCrop.performClick()
        crop.binding!!.btnNext.performClick()
        val result = host.editorImage()
        assertEquals(30, result.width)
        assertEquals(60, result.height)
    }

    @Test
    fun aFlippedImageGoesToTheEditorMirrored() {
        val host = MakerHost()
        val image = host.png(40, 20)
        val halves = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) }
        // Blue covers x 0 to 20, the left half, and red stays on the right half.
        Canvas(halves).drawRect(0f, 0f, 20f, 20f, Paint().apply { color = Color.BLUE })
        File(image.path!!).outputStream().use { halves.compress(Bitmap.CompressFormat.PNG, 100, it) }
        val crop = host.openCrop(40, 20, image)
        crop.binding!!.flipHBtn.performClick()
        crop.binding!!.btnCrop.performClick()
        crop.binding!!.btnNext.performClick()
        val result = host.editorImage()
        // After the horizontal flip the halves swap: red near the left edge and blue three pixels
        // from the right.
        assertEquals(Color.RED, result.getPixel(2, 10))
        assertEquals(Color.BLUE, result.getPixel(result.width - 3, 10))
    }

    @Test
    fun manualCutIsErasedRestoredAndComesBackToTheEditorWhole() {
        val host = MakerHost()
        // A wide photo, red with a blue left quarter, and a cut across its whole width.
        val photo = host.png(640, 300)
        val marked = Bitmap.createBitmap(640, 300, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) }
        Canvas(marked).drawRect(0f, 0f, 160f, 300f, Paint().apply { color = Color.BLUE })
        File(photo.path!!).outputStream().use { marked.compress(Bitmap.CompressFormat.PNG, 100, it) }
        val crop = host.openCrop(640, 300, photo)
        crop.binding!!.btnManual.performClick()
        host.idle()
        // A band 120 px tall, centred vertically in the drawing view; the drag traces a closed
        // rectangle from x 0 to 319 in view coordinates.
        val (top, bottom) = crop.binding!!.stickerDrawView.height / 2f - 60 to crop.binding!!.stickerDrawView.height / 2f + 60
        crop.binding!!.stickerDrawView.drag(0f, top, 319f, top, 319f, bottom, 0f, bottom)
        assertTrue(host.waitUntil { host.nav.currentDestination?.id == R.id.cropAdjustFragment })

        val adjust = host.current as CropAdjustFragment
        val binding = adjust.binding!!
        val brush: AdjustCroppingView = binding.adjustBrush2
        // One stroke is undone, redone and undone again; the undo stack reads 0, then 1, then 0,
        // with the stroke left in redoStack.
        brush.drag(5f, 5f, 50f, 50f)
        binding.adjustUndoBtn.performClick()
        assertEquals(0, brush.undoStack.size)
        assertTrue(binding.adjustRedoBtn.isEnabled)
        binding.adjustRedoBtn.performClick()
        assertEquals(1, brush.undoStack.size)
        binding.adjustUndoBtn.performClick()
        assertEquals(0, brush.undoStack.size)
        assertFalse(brush.redoStack.isEmpty())

        val image = binding.imgPhotoEditorSticker
        val (x, y) = image.width / 2 to image.height / 2
        // Waits until the image view really draws the red photo at its centre, so the stroke below
        // lands on loaded content.
        assertTrue(host.waitUntil { image.drawn().getPixel(x, y) == Color.RED })
        // A stroke across the full width on the centre row; the result must be transparent there
        // and still red 20 px below.
        brush.drag(0f, y.toFloat(), image.width.toFloat(), y.toFloat())
        binding.adjustDoneBtn.performClick()
        val result = host.editorImage()
        assertEquals(Color.TRANSPARENT, result.getPixel(x, y))
        assertEquals(Color.RED, result.getPixel(x, y + 20))
        // The whole cut is handed on, its blue edge too.
        assertEquals(Color.BLUE, result.getPixel(10, y + 20))
    }

    @Test
    fun theNewStickerButtonHidesOverTheEditorAndComesBackHome() {
        val host = MakerHost()
        // The home screen's floating button; while the editor shows, it is hidden as INVISIBLE,
        // not GONE.
        val fab = host.activity.binding.fab
        assertEquals(View.VISIBLE, fab.visibility)
        // Pressing btnNext without btnCrop still leads to the editor.
        host.openCrop(60, 30).binding!!.btnNext.performClick()
        host.editorImage()
        // The editor's top bar shows its Next whole, on one line.
        val next = (host.current as EditorFragment).binding!!.saveButton
        assertTrue(next.right <= (next.parent as View).width && next.layout.lineCount == 1)
        assertTrue(host.waitUntil { fab.visibility == View.INVISIBLE })
        (host.current as EditorFragment).binding!!.editorBack.performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Leaving the editor asked for confirmation; its positive button must return to the crop
        // screen, and one back press from there reaches catsFragment with the button visible
        // again.
        assertTrue(host.waitUntil { host.nav.currentDestination?.id == R.id.cropFragment })
        host.activity.onBackPressedDispatcher.onBackPressed()
        assertTrue(host.waitUntil { host.nav.currentDestination?.id == R.id.catsFragment })
        assertEquals(View.VISIBLE, fab.visibility)
    }
}
