/*
 * Creates a new sticker pack for NewPackFragment and then moves on from the dialog. On the IO
 * dispatcher it builds a StickerPack with a random UUID identifier, the name and title held in the
 * two Ref cells, and fixed defaults. It then copies the animated flag from the view model's
 * sticker, sets the tray image URL and inserts the pack through the fragment's DAO. Back on the
 * main dispatcher, a created pack is either handed to the previous screen or passed forward in a
 * navigation action. A failure shows a short toast.
 */
package stickers.lol.async

import androidx.navigation.fragment.findNavController
import app.sticker.StickerPrefs
import java.util.Date
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import loader.StickerPackLoader
import stickers.lol.R
import stickers.lol.data.StickerPack
import stickers.lol.frg.NewPackFragment
import stickers.lol.util.Actions

suspend fun createPackCoroutine(
    nameRef: Ref.ObjectRef<String>,
    titleRef: Ref.ObjectRef<String>,
    fragment: NewPackFragment
) {
    val packNullable: StickerPack? = kotlinx.coroutines.withContext(Dispatchers.IO) {
        try {
            // Build pack
            val uuid = java.util.UUID.randomUUID().toString()
            val name = nameRef.element
            val title = titleRef.element
            val tray = "tray.webp"

            val pack = StickerPack(
                uuid, name, title, "",
                "https://publisher.example",
                "https://publisher.example/PrivacyPolicy",
                "https://publisher.example/PrivacyPolicy",
                "1", false, "-",
                tray,
                "https://play.google.com/store/apps/details?id=com.example.app",
                "",
                true, false, false, "", 0, 0, 0,
                Date(), Date(),
                ArrayList(), ArrayList(),
                "", "", "0", true, false, "", ""
            )

            // With no sticker in the view model, the pack keeps the animated value it was
            // constructed with.
            fragment.viewModel.st?.let { st ->
                pack.animated = st.animated
            }

            // The tray URI is derived from the new identifier and tray.webp, so this must come
            // after the UUID is assigned.
            val file = StickerPackLoader.getStickerUri(pack.identifier, tray)
            pack.trayImageUrl = file.toString()

            val db = fragment.database.stickerDao()
            db.insertPack(pack)

            pack
        } catch (t: Throwable) {
            null
        }
    }
    withContext(Dispatchers.Main) {
        if (packNullable != null) {
            try {
                // For ADD_TO, the pack is returned under the key pack through the previous entry's
                // savedStateHandle and the dialog closes. Any other action navigates forward with
                // the view model's sticker data.
                if (fragment.viewModel.action == Actions.ADD_TO) {
                    fragment.findNavController()
                        .previousBackStackEntry?.savedStateHandle?.set("pack", packNullable)
                    fragment.dismiss()
                } else {
                    val action =
                        NewPackToAddStickerDirections(
                            fragment.viewModel.action,
                            packNullable,
                            fragment.viewModel.st,
                            fragment.viewModel.stickerUri,
                            fragment.viewModel.stickersUris
                        )
                    fragment.findNavController().navigate(action)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else {
            // The context is null once the fragment is detached, and then no toast is shown.
            fragment.context?.let { StickerPrefs.showShortToast(it, R.string.toast_failed) }
        }
    }
}
