/*
 * Click handler shared by two dialogs, where the type decides how source and extra are cast. Type
 * 0 reads a TextInputEditText from source and passes non-blank text to sendFeedbackEmail on the
 * HomeActivity held in extra. Any other type treats source as a MyStickerDetailsFragment and extra
 * as an Actions value, builds a new default StickerPack and launches createStickerPackJob in the
 * fragment's view lifecycle scope.
 */
package app.home.coroutines;

import android.content.DialogInterface;

import androidx.lifecycle.LifecycleOwnerKt;

import com.google.android.material.textfield.TextInputEditText;

import java.util.ArrayList;
import java.util.Date;
import java.util.UUID;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import loader.StickerPackLoader;

import stickers.lol.R;
import stickers.lol.activities.HomeActivity;
import stickers.lol.data.StickerPack;
import stickers.lol.frg.MyStickerDetailsFragment;
import stickers.lol.util.Actions;

import stickers.lol.async.CreateStickerPackJobKt;

public final class ConfirmDialogListener implements DialogInterface.OnClickListener {
    public final int type;
    public final Object source;
    public final Object extra;

    public ConfirmDialogListener(int type, Object source, Object extra) {
        this.type = type;
        this.source = source;
        this.extra = extra;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        switch (this.type) {
            case 0:
                Object activity = this.extra;
                try {
                    String message = String.valueOf(((TextInputEditText) this.source).getText());
                    // An empty field returns before the dismiss call, so the dialog stays open.
                    if (message.length() == 0) {
                        return;
                    }
                    // Trim whitespace from both ends to reject blank messages
                    int end = message.length() - 1;
                    boolean hasText = false;
                    int start = 0;
                    boolean startFound = false;
                    while (start <= end) {
                        // Any character at or below the space code counts as whitespace, control
                        // characters included. The scan moves start forward until it finds a
                        // non-space, then moves end backward; for "  hi " start stops at 2 and end
                        // at 3, leaving "hi".
                        boolean isSpace = message.charAt(!startFound ? start : end) <= ' ';
                        if (startFound) {
                            if (!isSpace) {
                                break;
                            }
                            end--;
                        } else if (isSpace) {
                            start++;
                        } else {
                            startFound = true;
                        }
                    }
                    // When every character is whitespace, start passes end: for "   " start
                    // becomes 3 with end at 2, subSequence(3, 3) is empty and hasText stays false.
                    if (!(message.subSequence(start, end + 1).toString().length() == 0) && !(message.length() == 0)) {
                        hasText = true;
                    }
                    // A blank message also returns before the dismiss call. Only a sent message or
                    // a thrown exception reaches the dismiss below.
                    if (!hasText) {
                        return;
                    }
                    ((HomeActivity) activity).sendFeedbackEmail(message);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                dialogInterface.dismiss();
                return;
            default:
                MyStickerDetailsFragment fragment = (MyStickerDetailsFragment) this.source;
                Actions action = (Actions) this.extra;
                try {
                    // A random UUID becomes the pack identifier, so each click creates a distinct
                    // pack. The name resource is formatted with 1, and the animated flag is copied
                    // from the pack held by the fragment's view model.
                    String uuid = UUID.randomUUID().toString();
                    String string = fragment.getString(R.string.default_pack_name, 1);
                    String string2 = fragment.getString(R.string.default_publisher);
                    StickerPack stickerPack = new StickerPack(uuid, string, string2, "", "https://publisher.example", "https://publisher.example/PrivacyPolicy", "https://publisher.example/PrivacyPolicy", "1", false, "-", "tray.webp", "https://play.google.com/store/apps/details?id=stickers.lol", "", true, fragment.getViewModel().getPack().getAnimated(), false, "", 0L, 0L, 0L, new Date(), new Date(), new ArrayList<String>(), new ArrayList<String>(), "", "", "0", true, false, "", "");
                    // The tray image URL is resolved from the new identifier and the same tray
                    // file name passed to the constructor. It is written back onto the pack before
                    // the job receives it.
                    String trayImageUrl = StickerPackLoader.INSTANCE.getStickerUri(stickerPack.getIdentifier(), "tray.webp").toString();
                    stickerPack.setTrayImageUrl(trayImageUrl);
                    // The job runs in the view lifecycle scope, so it is cancelled when the
                    // fragment's view is destroyed. An exception thrown while building the pack is
                    // printed, and nothing is launched.
                    BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(fragment.getViewLifecycleOwner()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, cont) -> CreateStickerPackJobKt.createStickerPackJob(fragment, stickerPack, action, cont));
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
        }
    }
}
