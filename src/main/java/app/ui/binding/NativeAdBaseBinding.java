/*
 * Abstract binding that stores the five native-ad views so subclasses can bind them: headline,
 * call-to-action button, body, icon and the NativeAdView root. It sets no tags and no dirty flags
 * itself.
 */
package app.ui.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.google.android.gms.ads.nativead.NativeAdView;

import androidx.databinding.ViewDataBinding;

public abstract class NativeAdBaseBinding extends ViewDataBinding
{
    public final AppCompatTextView headlineView;
    public final AppCompatButton callToActionButton;
    public final AppCompatTextView bodyView;
    public final AppCompatImageView iconView;
    public final NativeAdView nativeAdView;
    
    public NativeAdBaseBinding(final View view, final AppCompatTextView headlineView, final AppCompatButton callToActionButton, final AppCompatTextView bodyView, final AppCompatImageView iconView, final NativeAdView nativeAdView) {
        // One observable slot is reserved here; NativeAdLoadingBinding uses slot 0 in
        // updateRegistration() and onFieldChange().
        super(null, view, 1);
        this.headlineView = headlineView;
        this.callToActionButton = callToActionButton;
        this.bodyView = bodyView;
        this.iconView = iconView;
        this.nativeAdView = nativeAdView;
    }
}
