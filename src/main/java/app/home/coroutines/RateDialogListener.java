/*
 * Handles the rating dialog's continue button. It dismisses the dialog, then sends a five-star
 * rating to the app's store page and any other rating to the activity's feedback dialog.
 */
package app.home.coroutines;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import stickers.lol.activities.HomeActivity;

public final class RateDialogListener implements View.OnClickListener {
    public final androidx.appcompat.app.AlertDialog dialog;

    public final HomeActivity activity;

    public RateDialogListener(androidx.appcompat.app.AlertDialog alertDialog, HomeActivity homeActivity) {
        this.dialog = alertDialog;
        this.activity = homeActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        androidx.appcompat.app.AlertDialog alertDialog = this.dialog;
        HomeActivity homeActivity = this.activity;
        alertDialog.dismiss();
        // A five-star rating opens the store listing, anything else asks for feedback
        if (homeActivity.retryCount == 5) {
            Intent intent = new Intent("android.intent.action.VIEW");
            intent.setData(Uri.parse("market://details?id=stickers.lol"));
            try {
                // The view intent is started only when some installed app resolves it. Otherwise,
                // or on an exception, nothing else happens, and the feedback dialog is not shown
                // either.
                if (intent.resolveActivity(homeActivity.getPackageManager()) != null) {
                    homeActivity.startActivity(intent);
                }
            } catch (Exception unused) {
            }
            return;
        }
        homeActivity.showFeedbackDialog();
    }
}
