/*
 * Binds the native-ad layout in a loading state with no ad data. Each pass clears the headline,
 * body and button text, disables the button and loads the icon with no image. The constructor maps
 * six views, stores five through NativeAdBaseBinding, and sets bit 0x4 so the first pass runs both
 * the text step and the image step. No variable can be set, because setVariable() always throws.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.gms.ads.nativead.NativeAdView;

import models.BindingVariable;
import app.ui.util.ViewUtils;
import y1.f_2;

public final class NativeAdLoadingBinding extends NativeAdBaseBinding
{
    public static final SparseIntArray viewIdIndices;
    public long dirtyFlags;
    
    static {
        (viewIdIndices = new SparseIntArray()).put(2131296692, 5);
    }
    
    public NativeAdLoadingBinding(final View view) {
        // mapBindings fills six slots before super() runs, so the private constructor receives
        // views that are already unpacked.
        this(view, mapBindings(null, view, 6, null, NativeAdLoadingBinding.viewIdIndices));
    }

    private NativeAdLoadingBinding(final View view, final Object[] g) {
        super(view, (AppCompatTextView)g[3], (AppCompatButton)g[4], (AppCompatTextView)g[2], (AppCompatImageView)g[1], (NativeAdView)g[0]);
        final ConstraintLayout adContainer = (ConstraintLayout)g[5];
        this.dirtyFlags = -1L;
        this.headlineView.setTag((Object)null);
        this.callToActionButton.setTag((Object)null);
        this.bodyView.setTag((Object)null);
        this.iconView.setTag((Object)null);
        this.nativeAdView.setTag((Object)null);
        this.setRootTag(view);
        synchronized (this) {
            // 0x4 falls in both the 0x7 and 0x6 masks, so this single pass does all the clearing.
            this.dirtyFlags = 4L;
        }
        this.requestRebind();
    }
    
    @Override
    public final void executeBindings() {
        long flags;
        synchronized (this) {
            flags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        final long imageFlags = 0x7L & flags;
        if (imageFlags != 0L) {
            // Registers nothing in slot 0, which drops any earlier listener there.
            this.updateRegistration(0, null);
        }
        if ((flags & 0x6L) != 0L) {
            ViewUtils.setTextIfChanged(this.headlineView, null);
            ViewUtils.setTextIfChanged(this.callToActionButton, null);
            ViewUtils.setViewEnabled(this.callToActionButton, Boolean.FALSE);
            ViewUtils.setTextIfChanged(this.bodyView, null);
        }
        if (imageFlags != 0L) {
            ViewUtils.loadImage(this.iconView, null, 0, null, null);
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
        // Only slot 0 with fieldId 0 sets bit 0x1. Because 0x1 is outside 0x6, that pass would
        // only reload the empty icon.
        if (localFieldId != 0) {
            return false;
        }
        final f_2 imageHolder = (f_2)observable;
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
        // Any call throws ClassCastException, whatever the variableId or value.
        throw new ClassCastException();
    }
}
