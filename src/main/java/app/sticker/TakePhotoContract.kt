/*
 * Launches the camera to write a photo to a caller-given Uri and returns a success flag together
 * with that Uri. createIntent must run on the same instance before parseResult, because it stores
 * the Uri that parseResult returns.
 */
package app.sticker

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.MediaStore
import androidx.activity.result.contract.ActivityResultContract

class TakePhotoContract : ActivityResultContract<Uri, Pair<Boolean, Uri>>() {

    override fun createIntent(context: Context, input: Uri): Intent {
        imageUri = input
        return Intent(MediaStore.ACTION_IMAGE_CAPTURE)
            .putExtra(MediaStore.EXTRA_OUTPUT, input)
    }

    /**
     * Returning null means the camera is always launched.
     */
    override fun getSynchronousResult(context: Context, input: Uri): ActivityResultContract.SynchronousResult<Pair<Boolean, Uri>>? {
        return null
    }

    override fun parseResult(resultCode: Int, intent: Intent?): Pair<Boolean, Uri> {
        return try {
            Pair(resultCode == Activity.RESULT_OK, imageUri)
        } catch (e: java.lang.Exception) {
            // This branch is reached when imageUri was never set on this instance, because reading
            // the unset lateinit field throws.
            Pair(false, Uri.EMPTY)
        }

    }

    private lateinit var imageUri: Uri

}
