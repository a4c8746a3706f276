/* Stand-in for firebase-firestore FieldPath: a field name, dots separating nested fields. */
package com.google.firebase.firestore;

public final class FieldPath {
    final String[] segments;

    private FieldPath(String[] segments) {
        this.segments = segments;
    }

    public static FieldPath of(String... fieldNames) {
        return new FieldPath(fieldNames.clone());
    }

    public static FieldPath fromDotSeparatedPath(String path) {
        return new FieldPath(path.split("\\.", -1));
    }

    @Override public String toString() { return String.join(".", segments); }
}
