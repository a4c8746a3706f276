/*
 * Runs when the consent form closes. If the activity's ConsentInformation now allows ad requests,
 * it launches ConsentDialogTask on the IO dispatcher in the activity's lifecycle scope.
 */
package app.home.coroutines;

import com.google.android.ump.ConsentForm;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.FormError;

import androidx.lifecycle.LifecycleOwnerKt;

import java.util.Arrays;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

import stickers.lol.activities.HomeActivity;

public final class ConsentFormDismissListener implements ConsentForm.OnConsentFormDismissedListener {
    public final HomeActivity activity;

    public ConsentFormDismissListener(HomeActivity homeActivity) {
        this.activity = homeActivity;
    }

    @Override // com.google.android.ump.ConsentForm.OnConsentFormDismissedListener
    public final void onConsentFormDismissed(FormError formError) {
        HomeActivity homeActivity = this.activity;
        String.format("%s: %s", Arrays.copyOf(new Object[]{formError != null ? Integer.valueOf(formError.getErrorCode()) : null, formError != null ? formError.getMessage() : null}, 2));
        ConsentInformation consentInformation = homeActivity.consentInformation;
        // The check runs whether or not formError is set, so a form error alone does not stop the
        // task, and nothing is launched when ads cannot be requested. The launch is tied to the
        // activity lifecycle and is cancelled if the activity is destroyed.
        if (consentInformation.canRequestAds()) {
            BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(homeActivity), Dispatchers.getIO(), CoroutineStart.DEFAULT, new ConsentDialogTask(homeActivity));
        }
    }
}
