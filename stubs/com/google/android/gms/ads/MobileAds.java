// Stand-in for Google Mobile Ads (play-services-ads is not served here): only the members the app calls.
package com.google.android.gms.ads;

import android.content.Context;

/** The SDK's entry point; the stand-in has no network, so initialising only records that it was asked. */
public final class MobileAds {
    private static volatile boolean initialized;

    private MobileAds() {
    }

    public static void initialize(Context context) {
        initialized = true;
    }
}
