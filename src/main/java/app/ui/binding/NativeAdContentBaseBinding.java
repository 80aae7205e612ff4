/*
 * Abstract binding that holds the same five native-ad views plus a NativeAdItem.
 * NativeAdContentBinding extends it and fills the views from that item. The constructor passes one
 * observable slot to the superclass and stores the views.
 */
package app.ui.binding;

import ads.injection.NativeAdItem;

import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.google.android.gms.ads.nativead.NativeAdView;

import androidx.databinding.ViewDataBinding;

public abstract class NativeAdContentBaseBinding extends ViewDataBinding
{
    public final AppCompatTextView headlineView;
    public final AppCompatButton callToActionButton;
    public final AppCompatTextView bodyView;
    public final AppCompatImageView iconView;
    public final NativeAdView nativeAdView;
    /**
     * Set through setVariable(). A null value leaves the texts empty and the button disabled.
     */
    public NativeAdItem adItem;
    
    public NativeAdContentBaseBinding(final View view, final AppCompatTextView headlineView, final AppCompatButton callToActionButton, final AppCompatTextView bodyView, final AppCompatImageView iconView, final NativeAdView nativeAdView) {
        // Slot 0 is the one NativeAdContentBinding registers for the item's image holder; a second
        // slot would need a larger count here.
        super(null, view, 1);
        this.headlineView = headlineView;
        this.callToActionButton = callToActionButton;
        this.bodyView = bodyView;
        this.iconView = iconView;
        this.nativeAdView = nativeAdView;
    }
}
