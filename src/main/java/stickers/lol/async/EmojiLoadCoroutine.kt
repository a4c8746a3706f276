/*
 * Loads an emoji model and shows it in the fragment's horizontal emoji list. The JSON file
 * emojiModel.json in the app's files directory is read and parsed with Gson when it exists.
 * Otherwise, or if reading or parsing throws, the fragment's own loadEmojiModel supplies the
 * model. The view work then switches to the main dispatcher, so the caller may run load on any
 * dispatcher.
 */
package stickers.lol.async

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.gson.Gson
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import stickers.lol.R
import stickers.lol.data.EmojiItemDecoration
import stickers.lol.data.EmojiModel
import stickers.lol.frg.CatsFragment
import java.io.BufferedReader
import java.io.File
import java.io.FileInputStream
import java.io.InputStreamReader

class EmojiLoadCoroutine(private val fragment: CatsFragment) {
    suspend fun load() {
        var emojiModel: EmojiModel?

        // Load from the files directory, falling back to the fragment's own model
        try {
            val emojiModelJson = StringBuilder()
            // When the context is gone the parent path is null, and File then resolves the name on
            // its own.
            val file = File(fragment.context?.filesDir?.absolutePath, "emojiModel.json")
            if (file.exists()) {
                val fis = FileInputStream(file)
                val isr = InputStreamReader(fis)
                val bufferedReader = BufferedReader(isr)
                try {
                    var line: String?
                    while (bufferedReader.readLine().also { line = it } != null) {
                        emojiModelJson.append(line)
                    }
                } finally {
                    bufferedReader.close()
                }
                emojiModel = Gson().fromJson(emojiModelJson.toString(), EmojiModel::class.java)
            } else {
                emojiModel = fragment.loadEmojiModel()
            }
        } catch (e: Exception) {
            emojiModel = fragment.loadEmojiModel()
        }

        // Render the emoji model on the main thread, or hide the list without one
        withContext(Dispatchers.Main) {
            // A null model hides the list instead of attaching the adapter, item decoration and
            // layout manager.
            if (emojiModel != null) {
                fragment.binding!!.emojiList.adapter = fragment.emojisAdapter
                fragment.binding!!.emojiList.addItemDecoration(EmojiItemDecoration(fragment.resources.getDimensionPixelSize(R.dimen.remove_color_spacing)))
                val gridLayoutManager = LinearLayoutManager(fragment.requireContext(), LinearLayoutManager.HORIZONTAL, false)
                fragment.binding!!.emojiList.layoutManager = gridLayoutManager
                fragment.emojisAdapter.submitList(emojiModel.emojis)
            }
            if (emojiModel == null) {
                fragment.binding!!.emojiList.visibility = View.GONE
            }
        }
    }
}
