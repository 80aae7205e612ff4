// Stand-in for Google Mobile Ads (play-services-ads is not served here): only the members the app calls.
package com.google.android.gms.ads;

/** Ad lifecycle callbacks; every method does nothing unless overridden. */
public abstract class AdListener {
    public void onAdFailedToLoad(LoadAdError error) {
    }

    public void onAdLoaded() {
    }
}
