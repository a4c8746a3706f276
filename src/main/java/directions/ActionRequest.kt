package directions

import android.net.Uri
import android.os.Bundle
import androidx.navigation.NavDirections
import stickers.lol.R
import stickers.lol.data.Sticker
import stickers.lol.data.StickerPack
import stickers.lol.data.TextSticker
import stickers.lol.util.Actions

/**
 * Directions to the editor (crop, crop-adjust, GIF frame, text template → editorFragment): the
 * editor's arguments action, fileUri (the resulting image), pack, st and textSticker.
 */
data class ActionRequest(
    val action: Actions,
    val resultImage: Uri?,
    val pack: StickerPack?,
    val sticker: Sticker?,
    val callback: TextSticker?,
) : NavDirections {
    override val actionId: Int = R.id.action_global_editorFragment

    override val arguments: Bundle
        get() {
            val result = Bundle()
            result.putSerializable("action", action)
            result.putParcelable("fileUri", resultImage)
            result.putParcelable("pack", pack)
            result.putParcelable("st", sticker)
            result.putSerializable("textSticker", callback)
            return result
        }
}
