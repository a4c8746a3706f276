/*
 * Shows a language picker on the main thread, preselected at the activity's default index, and
 * applies the highlighted choice only when the select button is pressed.
 */
package app.home.coroutines

import android.content.DialogInterface
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import stickers.lol.R
import stickers.lol.activities.HomeActivity

class ChooseLanguageCoroutine(private val activity: HomeActivity) {
    suspend fun run() {
        // A mutable box shared by both click listeners: each row tap overwrites it, and the
        // positive button reads whatever was tapped last.
        val chk = Ref.IntRef()
        chk.element = activity.getDefaultLangIndex()
        withContext(Dispatchers.Main) {
            MaterialAlertDialogBuilder(activity, 0).setTitle(activity.getText(R.string.languages)).setSingleChoiceItems(activity.resources.getTextArray(R.array.langs), chk.element, DialogInterface.OnClickListener { dialog, which -> chk.element = which }).setPositiveButton(R.string.action_select, DialogInterface.OnClickListener { dialog, which -> dialog.dismiss(); activity.selectLanguage(chk.element) }).create().show()
        }
    }
}
