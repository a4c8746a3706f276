/* Stand-in for firebase-common FirebaseApp: one default app; no project settings are needed, and
 * getInstance() also answers before initializeApp, as the init provider would have run. */
package com.google.firebase;

import android.content.Context;

public class FirebaseApp {
    private static FirebaseApp defaultApp;
    private final Context context;

    private FirebaseApp(Context context) {
        this.context = context;
    }

    public static synchronized FirebaseApp initializeApp(Context context) {
        if (defaultApp == null || defaultApp.context == null) defaultApp = new FirebaseApp(context.getApplicationContext());
        return defaultApp;
    }

    public static synchronized FirebaseApp getInstance() {
        if (defaultApp == null) defaultApp = new FirebaseApp(null);
        return defaultApp;
    }

    public Context getApplicationContext() {
        return context;
    }
}
