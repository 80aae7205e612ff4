package ads.injection;

import android.view.View;

import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.android.gms.internal.ads.yb;

import app.request.BaseImageOptions;
import app.request.ImageOptions;
import collections.Lists;
import imaging.ImageHolder;
import jvm.BitmaskState;
import listitem.BindingVariable;
import recycler.ViewHolderRef;
import transform.CircleCrop;
import transform.ScaleStrategy;

import java.util.ArrayList;

/**
 * List item that shows an AdMob native ad.
 *
 * @param nativeAd The native ad object provided by AdMob.
 */
public final class NativeAdItem extends BindingVariable {

    public final NativeAd nativeAd;
    public final long insertedAt;

    public final int placeholderResId;
    public final ImageHolder imageHolder;
    public final ImageOptions circleOptions;

    /**
     * Builds the list item for one ad. insertedAt is stored as given and not checked here.
     */
    public NativeAdItem(NativeAd nativeAd, long insertedAt) {
        BitmaskState.checkParameter(nativeAd, "nativeAd");
        this.nativeAd = nativeAd;
        this.insertedAt = insertedAt;
        this.imageHolder = new ImageHolder();
        this.placeholderResId = 2131230887;

        BaseImageOptions imageOptions = new ImageOptions();
        ScaleStrategy scaleStrategy = ScaleStrategy.DEFAULT;
        // The circle-crop options are built once per item and kept for reuse, not rebuilt on every
        // bind.
        BaseImageOptions cropped = imageOptions.applyTransformation(new CircleCrop());
        BitmaskState.checkValue(cropped, "circleCrop(...)");
        this.circleOptions = (ImageOptions) cropped;

        ArrayList nativeAdImage = nativeAd.e();
        BitmaskState.checkValue(nativeAdImage, "getImages(...)");
        // Only the first image of the ad is used. If the ad has no images, imageHolder stays
        // unset.
        yb nativeAdImages = (yb) Lists.firstOrNull(nativeAdImage);
        if (nativeAdImages != null) {
            imageHolder.setImage(nativeAdImages.b);
        }

    }

    /**
     * Provides the layout resource ID for this list item.
     */
    @Override
    public final int layoutId() {
        return 2131492941;
    }

    /**
     * Attaches the native ad to the item's root view when that view is a [NativeAdView].
     */
    @Override
    public final void bind() {
        // With no view holder, or no item view, bind does nothing.
        ViewHolderRef holder = this.holder;
        if (holder == null) {
            holder = null;
        }

        if (holder != null) {
            View rootView = holder.itemView;
            if (rootView != null) {

                View view = rootView.getRootView();
                // The ad is attached only when the root view is a NativeAdView. Other layouts are
                // left unchanged.
                if (view != null  && view instanceof NativeAdView) {
                    NativeAdView nativeAdView =  (NativeAdView)view;
                    // Attach the native ad to its view
                    nativeAdView.setNativeAd(nativeAd);

                    // The whole ad view is registered as the call-to-action view, so a tap
                    // anywhere on it counts as the action.
                    nativeAdView.setCallToActionView(view);
                }
            }
        }
    }
}
