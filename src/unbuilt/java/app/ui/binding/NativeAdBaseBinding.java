package app.ui.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.google.android.gms.ads.nativead.NativeAdView;

import y1.k;

/**
 * Shared views of a native ad layout. Subclasses own the dirty bits and the binding logic.
 */
public abstract class NativeAdBaseBinding extends k
{
    public final AppCompatTextView headlineView;
    public final AppCompatButton callToActionButton;
    public final AppCompatTextView bodyView;
    public final AppCompatImageView iconView;
    public final NativeAdView nativeAdView;
    
    public NativeAdBaseBinding(final View view, final AppCompatTextView headlineView, final AppCompatButton callToActionButton, final AppCompatTextView bodyView, final AppCompatImageView iconView, final NativeAdView nativeAdView) {
        // One observable slot, used for the image holder.
        super(1, view, null);
        this.headlineView = headlineView;
        this.callToActionButton = callToActionButton;
        this.bodyView = bodyView;
        this.iconView = iconView;
        this.nativeAdView = nativeAdView;
    }
}
