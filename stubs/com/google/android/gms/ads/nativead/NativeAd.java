// Stand-in for Google Mobile Ads (play-services-ads is not served here): only the members the app calls.
package com.google.android.gms.ads.nativead;

import android.graphics.drawable.Drawable;
import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

/** A loaded native ad. */
public abstract class NativeAd {
    public abstract List<Image> getImages();

    /** Releases the ad; a destroyed ad must not be shown again. */
    public abstract void destroy();

    public abstract static class Image {
        public abstract Drawable getDrawable();

        public abstract Uri getUri();
    }

    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd ad);
    }

    /** The stand-in loader's ad for one unit: no images; destroy releases them. */
    public static final class PlainNativeAd extends NativeAd {
        private final String adUnitId;
        private List<Image> images = new ArrayList<>();

        public PlainNativeAd(String adUnitId) {
            this.adUnitId = adUnitId;
        }

        @Override
        public List<Image> getImages() {
            return images;
        }

        @Override
        public void destroy() {
            images = new ArrayList<>();
        }
    }
}
