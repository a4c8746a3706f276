/* Stand-in for firebase-firestore Timestamp: seconds and nanoseconds of a point in time. */
package com.google.firebase;

import java.util.Date;

public final class Timestamp {
    private final long seconds;
    private final int nanoseconds;

    public Timestamp(Date date) {
        seconds = Math.floorDiv(date.getTime(), 1000L);
        nanoseconds = (int) Math.floorMod(date.getTime(), 1000L) * 1_000_000;
    }

    public Date toDate() { return new Date(seconds * 1000L + nanoseconds / 1_000_000); }

    @Override public String toString() { return "Timestamp(seconds=" + seconds + ", nanoseconds=" + nanoseconds + ")"; }
}
