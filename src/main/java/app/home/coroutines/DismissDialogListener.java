/*
 * Dialog button handler in which type 0 cancels the dialog, firing any cancel listener before it
 * dismisses. Type 1 and every other value do nothing here.
 */
package app.home.coroutines;

import android.content.DialogInterface;

public final class DismissDialogListener implements DialogInterface.OnClickListener {
    public final int type;

    public DismissDialogListener(int type) {
        this.type = type;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        switch (this.type) {
            case 0:
                dialogInterface.cancel();
                return;
            case 1:
                return;
            default:
                return;
        }
    }
}
