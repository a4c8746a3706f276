/* Stand-in for firebase-storage FirebaseStorage: references into the backend stand-in's storage;
 * the retry times are kept but nothing is retried. */
package com.google.firebase.storage;

import com.google.firebase.FirebaseApp;

public class FirebaseStorage {
    private long maxDownloadRetryTimeMillis = 600_000L;
    private long maxOperationRetryTimeMillis = 120_000L;

    private FirebaseStorage() { }

    /**
     * Each call here makes a new object, unlike Firebase, which returns one instance per app, so
     * retry times set on one are lost.
     */
    public static FirebaseStorage getInstance() {
        return new FirebaseStorage();
    }

    public static FirebaseStorage getInstance(FirebaseApp app, String url) {
        return new FirebaseStorage();
    }

    public StorageReference getReference() {
        return new StorageReference("");
    }

    public long getMaxDownloadRetryTimeMillis() { return maxDownloadRetryTimeMillis; }

    public void setMaxDownloadRetryTimeMillis(long millis) { maxDownloadRetryTimeMillis = millis; }

    public long getMaxOperationRetryTimeMillis() { return maxOperationRetryTimeMillis; }

    public void setMaxOperationRetryTimeMillis(long millis) { maxOperationRetryTimeMillis = millis; }
}
