/* Stand-in for firebase-firestore FirebaseFirestore: reads collections and documents from the
 * backend stand-in over HTTP (GET <backend>firestore/...). */
package com.google.firebase.firestore;

public class FirebaseFirestore {
    private static final FirebaseFirestore INSTANCE = new FirebaseFirestore();

    public static FirebaseFirestore getInstance() {
        return INSTANCE;
    }

    public CollectionReference collection(String collectionPath) {
        return new CollectionReference(collectionPath);
    }
}
