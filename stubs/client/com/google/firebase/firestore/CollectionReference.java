/* Stand-in for firebase-firestore CollectionReference: a Query over a whole collection. */
package com.google.firebase.firestore;

public class CollectionReference extends Query {
    CollectionReference(String path) {
        super(path, "");
    }
}
