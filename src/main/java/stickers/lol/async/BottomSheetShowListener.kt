/*
 * Opens a fragment's bottom sheet fully expanded when it is shown, by finding the sheet container
 * in the fragment's dialog and setting its behavior state.
 */
package stickers.lol.async

import android.app.Dialog
import android.content.DialogInterface
import android.widget.FrameLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import stickers.lol.R
import stickers.lol.frg.NewPackFragment

class BottomSheetShowListener(val fragment: NewPackFragment) : DialogInterface.OnShowListener {
    override fun onShow(di: DialogInterface) {
        val bottomSheetDialog: BottomSheetDialog = di as BottomSheetDialog
        // Found through the fragment's dialog, not di; the !! below throws if that view is absent.
        val bottomSheet: FrameLayout? = fragment.dialog?.findViewById(R.id.design_bottom_sheet)
        val behavior: BottomSheetBehavior<FrameLayout> = BottomSheetBehavior.from<FrameLayout>(bottomSheet!!)
        behavior.state = BottomSheetBehavior.STATE_EXPANDED
    }

}
