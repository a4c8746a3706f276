package stickers.lol.async

import android.view.View
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import stickers.lol.data.TextSticker
import stickers.lol.frg.TextStickersFragment
import styles.ShadowStyle

class TextStickersLoadListener(
    private val stickerList: ArrayList<TextSticker>, private val fragment: TextStickersFragment
) : OnCompleteListener<Any> {

    override fun onComplete(task: Task<Any>) {
        if (task.isSuccessful) {
            // If the result is null or the snapshot is empty, nothing is submitted and the
            // progress bar is left as it is.
            val snapshots = task.result as cd.q_2?

            if (snapshots != null && snapshots.b.b.size > 0) {
                for (document in snapshots) {
                    // A field of the wrong type makes its cast throw. That document is then
                    // skipped, and the rest still load.
                    try {
                        val sticker = TextSticker()
                        val stickerID = document.b.a.n()
                        sticker.setID(stickerID)
                        sticker.setImageUri(document.d()["imageUri"] as String?)
                        sticker.setDemoUri(document.d()["demoUri"] as String?)
                        sticker.setTextList(document.d()["textList"] as List<String>?)
                        sticker.setCreateDate(document.e("createDate"))
                        sticker.setFontName(document.d()["fontName"] as String?)
                        sticker.setFontColors(document.d()["fontColors"] as List<String>?)
                        sticker.setFontSize(document.d()["fontSize"] as Long?)
                        sticker.setFontColorType(document.d()["fontColorType"] as Long?)
                        sticker.setBgColor(document.d()["bgColor"] as String?)
                        sticker.setBorderColor(document.d()["borderColor"] as String?)
                        sticker.setBorderSize(document.d()["borderSize"] as Long?)
                        // Codes 1 to 8 each pick a style, and any other number picks CANCEL.
                        // Without the field, no text type is set here.
                        if (document.b("textType")) {
                            when (document.d()["textType"] as Long) {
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
                        sticker.setShadowX(document.d()["shadowX"] as Long?)
                        sticker.setShadowY(document.d()["shadowY"] as Long?)
                        sticker.setShadowColor(document.d()["shadowColor"] as String?)
                        // The locked flag is only set when the field exists. A non-Boolean value
                        // drops the sticker.
                        if (document.d().containsKey("isLocked")) {
                            sticker.setLocked(document.d()["isLocked"] as Boolean)
                        }
                        stickerList.add(sticker)
                    } catch (e: Exception) {
                    }
                }
                // placeholder item with id "0" at the top of the list
                val s = TextSticker()
                s.setID("0")
                // The placeholder is inserted after the loop, so it always comes before every
                // loaded sticker.
                stickerList.add(0, s)

                // With no binding, the list is still filled but nothing is submitted or shown.
                if (fragment.binding != null) {
                    fragment.adapter.submitList(stickerList)
                    fragment.binding!!.progressBar.visibility = View.INVISIBLE
                    fragment.binding!!.stickersRecyclerview.visibility = View.VISIBLE
                }
            }
        } else {
            // A failed task hides the list and shows the text view in its place.
            fragment.binding!!.progressBar.visibility = View.INVISIBLE
            fragment.binding!!.stickersRecyclerview.visibility = View.INVISIBLE
            fragment.binding!!.text.visibility = View.VISIBLE
        }
    }

}
