/* Stand-in for UMP UserMessagingPlatform: consent is not required and there is no form; the
 * callbacks run on the main thread. */
package com.google.android.ump;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class UserMessagingPlatform {
    private static final ConsentInformation INFORMATION = new ConsentInformation() {
        @Override public void requestConsentInfoUpdate(Activity activity, ConsentRequestParameters params,
                                                       OnConsentInfoUpdateSuccessListener onSuccess, OnConsentInfoUpdateFailureListener onFailure) {
            // Always succeeds and ignores params; the library queries its consent service and can
            // call onFailure.
            post(onSuccess::onConsentInfoUpdateSuccess);
        }

        @Override public int getConsentStatus() { return ConsentStatus.NOT_REQUIRED; }

        @Override public boolean canRequestAds() { return true; }

        @Override public boolean isConsentFormAvailable() { return false; }
    };

    private UserMessagingPlatform() { }

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    public static ConsentInformation getConsentInformation(Context context) {
        return INFORMATION;
    }

    public static void loadAndShowConsentFormIfRequired(Activity activity, ConsentForm.OnConsentFormDismissedListener listener) {
        post(() -> listener.onConsentFormDismissed(null));
    }
}
