/*
 * Wraps a native ad as a data-bound list item. The constructor keeps the ad and the time it was
 * inserted, prepares a circle-crop Glide option set and a placeholder drawable id, and puts the
 * ad's first image, if any, into an observable field the layout can bind to. getLayoutId points
 * the list at the native-ad layout, and bind hands the ad to the row's root view once the view
 * holder is set.
 */
package ads.injection;

import android.view.View;

import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import android.graphics.drawable.Drawable;

import androidx.databinding.ObservableField;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;

import app.list.BindingVariable;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import java.util.List;
import normemex.packagemanager.R;

/**
 * List item that shows an AdMob native ad.
 *
 * @param nativeAd The native ad object provided by AdMob.
 */
public final class NativeAdItem extends BindingVariable {

    public final NativeAd nativeAd;
    /**
     * Supplied by the caller, such as the cache entry's insertion time; this class only stores it.
     */
    public final long insertedAt;

    public final int placeholderResId;
    /**
     * Filled at most once, in the constructor, and stays null when the ad has no images.
     */
    public final ObservableField<Drawable> imageHolder;
    public final RequestOptions circleOptions;

    public NativeAdItem(NativeAd nativeAd, long insertedAt) {
        Intrinsics.checkNotNullParameter(nativeAd, "nativeAd");
        this.nativeAd = nativeAd;
        this.insertedAt = insertedAt;
        this.imageHolder = new ObservableField<>();
        this.placeholderResId = R.drawable.ic_app_placeholder;

        BaseRequestOptions imageOptions = new RequestOptions();
        DownsampleStrategy scaleStrategy = DownsampleStrategy.DEFAULT;
        // The cast back to RequestOptions holds because transform called on a RequestOptions
        // returns a RequestOptions.
        BaseRequestOptions cropped = imageOptions.transform(new CircleCrop());
        Intrinsics.checkNotNullExpressionValue(cropped, "circleCrop(...)");
        this.circleOptions = (RequestOptions) cropped;

        List<NativeAd.Image> nativeAdImage = nativeAd.getImages();
        Intrinsics.checkNotNullExpressionValue(nativeAdImage, "getImages(...)");
        // firstOrNull yields null for an empty image list, in which case imageHolder is left
        // unset; only the first image is ever used.
        NativeAd.Image nativeAdImages = CollectionsKt.firstOrNull(nativeAdImage);
        if (nativeAdImages != null) {
            imageHolder.set(nativeAdImages.getDrawable());
        }

    }

    /**
     * Provides the layout resource ID for this list item.
     */
    @Override
    public final int getLayoutId() {
        return R.layout.item_native_ad;
    }

    /**
     * Attaches the native ad to the item's root view when that view is a [NativeAdView].
     */
    @Override
    public final void bind() {
        RecyclerView.ViewHolder holder = this.holder;
        if (holder == null) {
            holder = null;
        }

        if (holder != null) {
            View rootView = holder.itemView;
            if (rootView != null) {

                View view = rootView;
                // The ad is attached only when the layout's root is a NativeAdView; with any other
                // root, bind does nothing.
                if (view != null  && view instanceof NativeAdView) {
                    NativeAdView nativeAdView =  (NativeAdView)view;
                    // Attach the native ad to its view
                    nativeAdView.setNativeAd(nativeAd);

                    // The whole root view is registered as the call-to-action view, so the entire
                    // row acts as the ad's clickable action.
                    nativeAdView.setCallToActionView(view);
                }
            }
        }
    }
}
