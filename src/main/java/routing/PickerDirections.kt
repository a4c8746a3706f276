package routing

import android.net.Uri
import androidx.navigation.NavDirections
import stickers.lol.async.ActionPickerActionFragmentToAddStickerToPackFragment
import stickers.lol.async.ActionPickerActionFragmentToChoosePackFragment
import stickers.lol.data.StickerPack
import stickers.lol.util.Actions

/** Directions of the picker-action dialog for several picked images. */
object PickerDirections {
    /** Into the given pack (add-sticker-to-pack). */
    fun toPackImages(action: Actions, pack: StickerPack?, uris: Array<Uri>): NavDirections =
        ActionPickerActionFragmentToAddStickerToPackFragment(action, pack, null, null, uris)

    /** To the pack chooser. */
    fun toNewImages(action: Actions, uris: Array<Uri>): NavDirections =
        ActionPickerActionFragmentToChoosePackFragment(null, null, action, uris)
}
