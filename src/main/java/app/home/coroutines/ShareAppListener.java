/*
 * Dialog button handler that shares the app. It joins the f0 string, a fixed separator and the
 * share_app_link string into one plain-text message, then opens the system chooser titled
 * share_via for an ACTION_SEND intent.
 */
package app.home.coroutines;

import android.content.DialogInterface;
import android.content.Intent;

import stickers.lol.R;
import stickers.lol.activities.HomeActivity;

public final class ShareAppListener implements DialogInterface.OnClickListener {
    public final HomeActivity activity;

    public ShareAppListener(HomeActivity homeActivity) {
        this.activity = homeActivity;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        HomeActivity homeActivity = this.activity;
        try {
            String string = homeActivity.getString(R.string.share_app_link);
            StringBuilder sb = new StringBuilder();
            sb.append(homeActivity.getString(R.string.f0));
            sb.append(" \uD83D\uDC48\n ");
            sb.append(string);
            Intent intent = new Intent("android.intent.action.SEND");
            intent.setType("text/plain");
            intent.putExtra("android.intent.extra.TEXT", sb.toString());
            homeActivity.startActivity(Intent.createChooser(intent, homeActivity.getString(R.string.share_via)));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Dismiss runs after the try block, so the dialog closes whether or not the chooser could
        // be started.
        dialogInterface.dismiss();
    }
}
