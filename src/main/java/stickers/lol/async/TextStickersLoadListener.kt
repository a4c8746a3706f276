/*
 * Turns a finished Firestore query into TextSticker items for a text stickers screen. On success,
 * each document's fields are copied into a new TextSticker appended to the shared list, and a
 * blank item with ID "0" is put first. The list then goes to the fragment's adapter while the
 * progress bar hides. On failure, the list and progress bar are hidden and a try-again panel
 * appears. Screen updates are skipped once the binding is null.
 */
package stickers.lol.async

import android.view.View
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.firestore.QuerySnapshot
import stickers.lol.data.TextSticker
import stickers.lol.frg.TextStickersFragment
import styles.ShadowStyle

class TextStickersLoadListener(
    private val stickerList: ArrayList<TextSticker>, private val fragment: TextStickersFragment
) : OnCompleteListener<QuerySnapshot> {

    override fun onComplete(task: Task<QuerySnapshot>) {
        // A successful query with no documents changes nothing, so the progress bar stays visible.
        // The list is not cleared first, so new items are added to whatever it already held.
        if (task.isSuccessful) {
            val snapshots = task.result as QuerySnapshot?

            if (snapshots != null && snapshots.size() > 0) {
                // A document whose field has an unexpected type fails its cast. The empty catch
                // drops that document and the loop moves on.
                for (document in snapshots) {
                    try {
                        val sticker = TextSticker()
                        val stickerID = document.id
                        sticker.setID(stickerID)
                        sticker.setImageUri(document.data["imageUri"] as String?)
                        sticker.setDemoUri(document.data["demoUri"] as String?)
                        sticker.setTextList(document.data["textList"] as List<String>?)
                        sticker.setCreateDate(document.getDate("createDate"))
                        sticker.setFontName(document.data["fontName"] as String?)
                        sticker.setFontColors(document.data["fontColors"] as List<String>?)
                        sticker.setFontSize(document.data["fontSize"] as Long?)
                        sticker.setFontColorType(document.data["fontColorType"] as Long?)
                        sticker.setBgColor(document.data["bgColor"] as String?)
                        sticker.setBorderColor(document.data["borderColor"] as String?)
                        sticker.setBorderSize(document.data["borderSize"] as Long?)
                        // Stored values 1 to 8 map to styles; for example, 3 gives TEXT_3D and 9
                        // gives CANCEL. When the field is absent, the setter is not called.
                        if (document.contains("textType")) {
                            when (document.data["textType"] as Long) {
                                1L -> sticker.setTextType(ShadowStyle.PLAIN)
                                2L -> sticker.setTextType(ShadowStyle.OUTLINE)
                                3L -> sticker.setTextType(ShadowStyle.TEXT_3D)
                                4L -> sticker.setTextType(ShadowStyle.CUSTOM)
                                5L -> sticker.setTextType(ShadowStyle.STYLE_1)
                                6L -> sticker.setTextType(ShadowStyle.STYLE_2)
                                7L -> sticker.setTextType(ShadowStyle.STYLE_3)
                                8L -> sticker.setTextType(ShadowStyle.STYLE_4)
                                else -> sticker.setTextType(ShadowStyle.CANCEL)
                            }
                        }
                        sticker.setShadowX(document.data["shadowX"] as Long?)
                        sticker.setShadowY(document.data["shadowY"] as Long?)
                        sticker.setShadowColor(document.data["shadowColor"] as String?)
                        // If the key exists but holds null, the cast to a non-null Boolean throws
                        // and the whole document is dropped.
                        if (document.data.containsKey("isLocked")) {
                            sticker.setLocked(document.data["isLocked"] as Boolean)
                        }
                        stickerList.add(sticker)
                    } catch (e: Exception) {
                    }
                }
                // placeholder item with id "0" at the top of the list
                val s = TextSticker()
                s.setID("0")
                // Inserting at index 0 after the loop shifts every loaded sticker down one place,
                // so position 0 always holds the blank item.
                stickerList.add(0, s)

                // The binding is null once the fragment's view is gone, so the list is not
                // submitted then.
                if (fragment.binding != null) {
                    fragment.adapter.submitList(stickerList)
                    fragment.binding!!.packsDetailsProgressBar.visibility = View.INVISIBLE
                    fragment.binding!!.packDetailsRecyclerview.visibility = View.VISIBLE
                }
            }
        } else if (fragment.binding != null) {
            fragment.binding!!.packsDetailsProgressBar.visibility = View.INVISIBLE
            fragment.binding!!.packDetailsRecyclerview.visibility = View.INVISIBLE
            fragment.binding!!.tryAgainPanel.visibility = View.VISIBLE
        }
    }

}
