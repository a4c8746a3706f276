/* Stand-in for firebase-analytics FirebaseAnalytics: events go to android.util.Log (tag "Analytics"). */
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

public final class FirebaseAnalytics {
    public static class Param {
        public static final String ITEM_ID = "item_id";
    }

    private static final FirebaseAnalytics INSTANCE = new FirebaseAnalytics();

    public static FirebaseAnalytics getInstance(Context context) {
        return INSTANCE;
    }

    public void logEvent(String name, Bundle params) {
        // No name or parameter checks here, unlike the library's limits.
        Log.i("Analytics", name + " " + params);
    }
}
