/*
 * Show listener that opens the edit-pack bottom sheet fully: once the dialog appears, it finds the
 * design_bottom_sheet frame and sets its BottomSheetBehavior to expanded.
 */
package stickers.lol.async

import android.content.DialogInterface
import android.view.View
import android.widget.FrameLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import stickers.lol.R.id as ViewIds
import stickers.lol.frg.EditPackFragment

class EditPackDialogShowListener(
    private val fragment: EditPackFragment
) : DialogInterface.OnShowListener {
        override fun onShow(di: DialogInterface) {
            // Throws ClassCastException unless the dialog being shown is a BottomSheetDialog.
            di as BottomSheetDialog
            val bottomSheet =
                fragment.dialog?.findViewById<View>(ViewIds.design_bottom_sheet) as FrameLayout?
        BottomSheetBehavior.from(bottomSheet!!).state = BottomSheetBehavior.STATE_EXPANDED
        }

}
