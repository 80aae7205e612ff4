/*
 * Fills a native-ad layout from the NativeAdItem in adItem. The headline, body and call-to-action
 * text come from its NativeAd, and the icon comes from an observable drawable holder with a
 * placeholder and request options. setVariable() sets bit 0x2 and a change in the drawable holder
 * sets bit 0x1. executeBindings() takes a snapshot of the bits, clears them, rewrites the texts
 * only for 0x2 or 0x4, and reloads the icon for any of 0x1, 0x2 or 0x4.
 */
package app.ui.binding;

import ads.injection.NativeAdItem;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;

import androidx.databinding.ObservableField;
import com.bumptech.glide.request.RequestOptions;
import app.ui.util.ViewUtils;
import normemex.packagemanager.R;

public final class NativeAdContentBinding extends NativeAdContentBaseBinding
{
    /**
     * Maps the ad_container view id to slot 5 of a mapBindings result.
     */
    public static final SparseIntArray viewIdIndices;
    /**
     * Change bits guarded by synchronized(this): 0x1 means the image holder changed and 0x2 means
     * the item was replaced.
     */
    public long dirtyFlags;
    
    static {
        (viewIdIndices = new SparseIntArray()).put(R.id.ad_container, 5);
    }
    
    @Override
    public final void executeBindings() {
        long flags;
        synchronized (this) {
            flags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        final NativeAdItem adItem = this.adItem;
        // 0x7 covers the image bit and both content bits, so a new item reloads the icon as well
        // as the texts.
        final long imageFlags = 0x7L & flags;
        boolean b = false;
        int placeholderResId;
        RequestOptions circleOptions;
        Drawable drawable;
        String body;
        String callToAction;
        String headline;
        if (imageFlags != 0L) {
            ObservableField<Drawable> imageHolder;
            if (adItem != null) {
                imageHolder = adItem.imageHolder;
                placeholderResId = adItem.placeholderResId;
                circleOptions = adItem.circleOptions;
            }
            else {
                placeholderResId = 0;
                imageHolder = null;
                circleOptions = null;
            }
            // Slot 0 now observes this item's image holder, or nothing when there is no item. A
            // later set on the holder comes back through onFieldChange() as bit 0x1.
            this.updateRegistration(0, imageHolder);
            drawable = imageHolder != null ? imageHolder.get() : null;
            // Text values are read only when a content bit is set. An image-only change leaves
            // them null, and the text block below is skipped.
            if ((flags & 0x6L) != 0L) {
                NativeAd nativeAd;
                if (adItem != null) {
                    nativeAd = adItem.nativeAd;
                }
                else {
                    nativeAd = null;
                }
                if (nativeAd != null) {
                    body = nativeAd.getBody();
                    callToAction = nativeAd.getCallToAction();
                    headline = nativeAd.getHeadline();
                }
                else {
                    headline = null;
                    body = null;
                    callToAction = null;
                }
                // The button is shown only when the ad has a call-to-action string; a null value
                // hides it.
                if (callToAction != null) {
                    b = true;
                }
            }
            else {
                headline = null;
                body = null;
                callToAction = null;
            }
        }
        else {
            placeholderResId = 0;
            headline = null;
            drawable = null;
            circleOptions = null;
            body = null;
            callToAction = null;
        }
        // Texts are written only here, so an image update never clears them.
        if ((flags & 0x6L) != 0L) {
            ViewUtils.setTextIfChanged(this.headlineView, headline);
            ViewUtils.setTextIfChanged(this.callToActionButton, callToAction);
            ViewUtils.setVisibleState(this.callToActionButton, b);
            ViewUtils.setTextIfChanged(this.bodyView, body);
        }
        if (imageFlags != 0L) {
            // With no drawable yet, loadImage gets null plus the item's placeholder resource,
            // which is 0 when there is no item.
            ViewUtils.loadImage(this.iconView, drawable, placeholderResId, null, circleOptions);
        }
    }
    
    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0L;
        }
    }
    
    @Override
    public final boolean onFieldChange(final int localFieldId, final Object observable, final int fieldId) {
        // Only slot 0, the image holder, is observed. With fieldId 0 it sets bit 0x1 and returns
        // true, so a rebind follows.
        if (localFieldId != 0) {
            return false;
        }
        final ObservableField<Drawable> imageHolder = (ObservableField<Drawable>) observable;
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x1L;
                return true;
            }
        }
        return false;
    }
    
    @Override
    public final boolean setVariable(final int variableId, final Object bindingVariable) {
        // variableId is ignored and any value is cast to NativeAdItem. A null value clears the
        // texts and hides the button on the next pass.
        this.adItem = (NativeAdItem)bindingVariable;
        synchronized (this) {
            this.dirtyFlags |= 0x2L;
        }
        this.notifyChange();
        this.requestRebind();
        return true;
    }
    
    /**
     * Unlike the other bindings, this constructor sets no tags, leaves dirtyFlags at 0 and never
     * calls requestRebind(). The caller must bind an item before anything is shown.
     */
    public NativeAdContentBinding(final View view, final AppCompatTextView headlineView, final AppCompatButton callToActionButton, final AppCompatTextView bodyView, final AppCompatImageView iconView, final NativeAdView nativeAdView) {
        super(view, headlineView, callToActionButton, bodyView, iconView, nativeAdView);
    }
}
