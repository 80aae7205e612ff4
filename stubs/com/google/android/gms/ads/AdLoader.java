// Stand-in for Google Mobile Ads (play-services-ads is not served here): only the members the app calls.
// With no network it answers each request with one plain native ad for the unit id, delivered on the
// main thread as the real loader does.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;

public class AdLoader {
    private final Builder builder;

    AdLoader(Builder builder) {
        this.builder = builder;
    }

    public void loadAd(AdRequest request) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (builder.onNativeAdLoaded == null) {
                if (builder.listener != null) {
                    builder.listener.onAdFailedToLoad(new LoadAdError(3, "No fill"));
                }
                return;
            }
            builder.onNativeAdLoaded.onNativeAdLoaded(new NativeAd.PlainNativeAd(builder.adUnitId));
            if (builder.listener != null) {
                builder.listener.onAdLoaded();
            }
        });
    }

    public static class Builder {
        final Context context;
        final String adUnitId;
        NativeAd.OnNativeAdLoadedListener onNativeAdLoaded;
        AdListener listener;

        public Builder(Context context, String adUnitId) {
            this.context = context;
            this.adUnitId = adUnitId;
        }

        public Builder forNativeAd(NativeAd.OnNativeAdLoadedListener listener) {
            this.onNativeAdLoaded = listener;
            return this;
        }

        public Builder withAdListener(AdListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder withNativeAdOptions(NativeAdOptions options) {
            // Options are dropped; the real builder applies them to the loaded ads.
            return this;
        }

        public AdLoader build() {
            return new AdLoader(this);
        }
    }
}
