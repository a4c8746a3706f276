/* Stand-in for play-services-ads InitializationStatus: no mediation adapters. */
package com.google.android.gms.ads.initialization;

public class InitializationStatus {
}
