/* Stand-in for play-services-ads LoadAdError; the stand-ins only ever report "no ad" (code 3, no fill). */
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
    public LoadAdError(int code, String message, String domain) {
        super(code, message, domain);
    }
}
