/*
 * Defines the intent extra keys, the request code and the content provider authority used when
 * adding a pack, plus an activity that forwards the pack's id, authority and name to WhatsApp's
 * enable-pack action. WhatsApp's answer comes back through onActivityResult, which passes it on
 * unchanged and closes the activity.
 */
package stickers.lol.frg

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity

const val EXTRA_STICKER_PACK_ID = "sticker_pack_id"
const val EXTRA_STICKER_PACK_AUTHORITY = "sticker_pack_authority"
const val EXTRA_STICKER_PACK_NAME = "sticker_pack_name"
const val EXTRA_STICKER_PACK_WEBSITE = "sticker_pack_website"
/**
 * Request code matched in onActivityResult to recognise WhatsApp's reply.
 */
const val ADD_PACK = 200

object SharedValues {
    const val AUTHORITY = "stickers.lol.stickercontentprovider"
}

/**
 * Asks WhatsApp to add the pack named by the extras
 * (ENABLE_STICKER_PACK) and hands WhatsApp's answer back to the caller.
 */
class AddStickerPackActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // On recreation the request was already sent, so it is not sent again; the pending result
        // still reaches onActivityResult.
        if (savedInstanceState != null) return
        val intent = Intent("com.whatsapp.intent.action.ENABLE_STICKER_PACK")
            .putExtra(EXTRA_STICKER_PACK_ID, getIntent().getStringExtra(EXTRA_STICKER_PACK_ID))
            .putExtra(EXTRA_STICKER_PACK_AUTHORITY, getIntent().getStringExtra(EXTRA_STICKER_PACK_AUTHORITY))
            .putExtra(EXTRA_STICKER_PACK_NAME, getIntent().getStringExtra(EXTRA_STICKER_PACK_NAME))
        try {
            startActivityForResult(intent, ADD_PACK)
        } catch (e: android.content.ActivityNotFoundException) {
            // With no app handling the action, the caller gets RESULT_CANCELED instead of a crash.
            setResult(RESULT_CANCELED)
            finish()
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == ADD_PACK) {
            // Result code and data pass through as WhatsApp returned them.
            setResult(resultCode, data)
            finish()
        }
    }
}
