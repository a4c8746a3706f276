/*
 * Dialog button handler in which type 0 cancels the dialog, firing its cancel listener and then
 * dismissing it. Any other type does nothing.
 */
package app.home.coroutines;

import android.content.DialogInterface;

public final class SimpleDialogListener implements DialogInterface.OnClickListener {
    public final int type;

    public SimpleDialogListener(int type) {
        this.type = type;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        switch (this.type) {
            case 0:
                dialogInterface.cancel();
                return;
            default:
                return;
        }
    }
}
