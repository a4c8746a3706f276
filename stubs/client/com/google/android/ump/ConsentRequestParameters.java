/* Stand-in for UMP ConsentRequestParameters. */
package com.google.android.ump;

public class ConsentRequestParameters {
    /**
     * UMP's Builder also has setters; this one has none.
     */
    public static class Builder {
        public ConsentRequestParameters build() {
            return new ConsentRequestParameters();
        }
    }
}
