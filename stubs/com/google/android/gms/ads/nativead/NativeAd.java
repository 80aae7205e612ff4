// Stand-in for Google Mobile Ads (play-services-ads is not served here): only the members the app calls.
package com.google.android.gms.ads.nativead;

import android.graphics.drawable.Drawable;
import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

/** A loaded native ad. */
public abstract class NativeAd {
    public abstract List<Image> getImages();

    public abstract String getHeadline();

    public abstract String getBody();

    /** The ad's button text; null when the ad has no button. */
    public abstract String getCallToAction();

    /** Releases the ad; a destroyed ad must not be shown again. */
    public abstract void destroy();

    public abstract static class Image {
        public abstract Drawable getDrawable();

        public abstract Uri getUri();
    }

    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd ad);
    }

    /** The stand-in loader's ad for one unit: a plain headline naming the unit, no images or button; destroy releases them. */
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
        public String getHeadline() {
            // Fixed headline here, unlike a served ad's own; getBody returns the unit id.
            return "Ad";
        }

        @Override
        public String getBody() {
            return adUnitId;
        }

        @Override
        public String getCallToAction() {
            return null;
        }

        @Override
        public void destroy() {
            images = new ArrayList<>();
        }
    }
}
