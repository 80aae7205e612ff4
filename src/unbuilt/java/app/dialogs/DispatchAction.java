package app.dialogs;

import M7.ActivityFragment;
import M7.PendingItemsRefresher;

import app.actions.PackageListRefresher;
import app.ads.AdCache;
import app.functional.Function0;
import app.functional.Function1;
import app.ui.binding.ButtonPanelBaseBinding;
import app.ui.binding.DualRecyclerBaseBinding;
import app.ui.binding.ListToolbarBaseBinding;
import app.ui.binding.RecyclerTextItemBaseBinding;
import app.ui.binding.RecyclerViewBaseBinding;

import T6.D_2;
import T6.L_2;

import ads.injection.AdInjectionController;
import ads.injection.NativeAdItem;

import android.app.Dialog;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.V_2;

import app.buffer.BufferValue;

import com.google.android.gms.ads.nativead.NativeAd;

import normemex.packagemanager.domain.model.CachedAd;
import normemex.packagemanager.presentation.fragments.application.ApplicationFragment;
import normemex.packagemanager.presentation.fragments.details.DetailsViewModel;
import normemex.packagemanager.presentation.fragments.settings.SettingsFragment;
import normemex.packagemanager.presentation.fragments.splash.SplashFragment;

import v6.p_2;

/**
 * One class serves many callbacks: kind picks the behaviour and fixes what target and value must
 * be, or invoke throws ClassCastException. Any kind outside 0 to 11 treats target as an AdCache
 * and value as a NativeAd.
 */
public final class DispatchAction implements Function1 {
    public final int kind;
    public final Object target;

    @Override
    public final Object invoke(Object value) {
        switch (this.kind) {
            // Padding cases keep left, top and right padding and replace only the bottom with the
            // value's d field.
            case 0: {
                f1.c_2 insets = (f1.c_2)value;
                ProgressDialog owner = (ProgressDialog)this.target;
                com.google.android.gms.internal.measurement.c_2 binding = owner.getBinding();
                int n = ((ConstraintLayout)binding.z).getPaddingLeft();
                int n2 = ((ConstraintLayout)owner.getBinding().z).getPaddingTop();
                int n3 = ((ConstraintLayout)owner.getBinding().z).getPaddingRight();
                int n4 = insets.d;
                ((ConstraintLayout)binding.z).setPadding(n, n2, n3, n4);
                return p_2.a;
            }
            case 1: {
                f1.c_2 insets = (f1.c_2)value;
                MessageDialog owner = (MessageDialog)this.target;
                ButtonPanelBaseBinding binding = owner.getBinding();
                int n = owner.getBinding().container.getPaddingLeft();
                int n5 = owner.getBinding().container.getPaddingTop();
                int n6 = owner.getBinding().container.getPaddingRight();
                int n7 = insets.d;
                binding.container.setPadding(n, n5, n6, n7);
                return p_2.a;
            }
            case 2: {
                f1.c_2 insets = (f1.c_2)value;
                RecyclerViewBaseBinding owner = (RecyclerViewBaseBinding)this.target;
                owner.rootLayout.setPadding(owner.rootLayout.getPaddingLeft(), owner.rootLayout.getPaddingTop(), owner.rootLayout.getPaddingRight(), insets.d);
                return p_2.a;
            }
            case 3: {
                f1.c_2 insets = (f1.c_2)value;
                RecyclerTextItemBaseBinding owner = (RecyclerTextItemBaseBinding)this.target;
                owner.container.setPadding(owner.container.getPaddingLeft(), owner.container.getPaddingTop(), owner.container.getPaddingRight(), insets.d);
                return p_2.a;
            }
            case 4: {
                f1.c_2 insets = (f1.c_2)value;
                DualRecyclerBaseBinding owner = (DualRecyclerBaseBinding)this.target;
                owner.container.setPadding(owner.container.getPaddingLeft(), owner.container.getPaddingTop(), owner.container.getPaddingRight(), insets.d);
                return p_2.a;
            }
            case 5: {
                Boolean it = (Boolean)value;
                ActivityFragment owner = (ActivityFragment)this.target;
                // The received flag and the owner are handed to PendingItemsRefresher, which does
                // the refresh work.
                D_2.q(V_2.h(owner.v()), L_2.b, 0, new PendingItemsRefresher(it, owner, null), 2);
                return p_2.a;
            }
            case 6: {
                Dialog messageDialog = (Dialog)value;
                // Dismiss comes first so the follow-up action runs after the dialog has been asked
                // to close.
                messageDialog.dismiss();
                ((Function0)this.target).invoke();
                return p_2.a;
            }
            case 7: {
                Boolean triggeredByUser = (Boolean)value;
                ApplicationFragment owner = (ApplicationFragment)this.target;
                D_2.q(V_2.h(owner.v()), L_2.b, 0, new PackageListRefresher(triggeredByUser, owner, null), 2);
                return p_2.a;
            }
            case 8: {
                // Unlike the other kinds this returns a Boolean rather than p_2.a.
                NativeAdItem it = (NativeAdItem)value;
                AdCache cache = ((AdInjectionController)this.target).fetcherManager;
                long timestamp = it.insertedAt;
                // Throws NullPointerException here if the controller holds no cache.
                cache.getClass();
                // Strictly greater: with insertedAt 1000, now 61000 and expiryMs 60000 the age is
                // 60000, so the item is not yet expired.
                return System.currentTimeMillis() - timestamp > cache.expiryMs;
            }
            case 9: {
                Dialog messageDialog = (Dialog)value;
                messageDialog.dismiss();
                ((DetailsViewModel)this.target).launcher.launch();
                return p_2.a;
            }
            case 10: {
                f1.c_2 insets = (f1.c_2)value;
                SettingsFragment owner = (SettingsFragment)this.target;
                ListToolbarBaseBinding listToolbarBaseBinding = owner.binding;
                listToolbarBaseBinding.recyclerView.setPadding(listToolbarBaseBinding.recyclerView.getPaddingLeft(), listToolbarBaseBinding.recyclerView.getPaddingTop(), listToolbarBaseBinding.recyclerView.getPaddingRight(), insets.d);
                return p_2.a;
            }
            case 11: {
                BufferValue data = (BufferValue)value;
                // A null buffer or null content does nothing.
                if (data == null) return p_2.a;
                Boolean bl = (Boolean)data.getContent();
                if (bl == null) return p_2.a;
                boolean canShowPermissionsNeededDialog = bl;
                SplashFragment owner = (SplashFragment)this.target;
                // The flag chooses which of two resource ids is passed on.
                if (canShowPermissionsNeededDialog) {
                    g7.b_2.J(g7.b_2.v(owner), 2131296310);
                    return p_2.a;
                }
                g7.b_2.J(g7.b_2.v(owner), 2131296311);
                return p_2.a;
            }
        }
        AdCache adCache = (AdCache)this.target;
        NativeAd it = (NativeAd)value;
        // The pending list is changed only while holding its own monitor; each ad is stamped with
        // the time it was queued.
        synchronized (adCache.pendingAds) {
            CachedAd cachedAd = new CachedAd(it, System.currentTimeMillis());
            adCache.pendingAds.addLast(cachedAd);
            Q6.h_2.n(adCache.logTag + "loadNativeAds: ");
        }
        String string = Z1.a_2.n(adCache.logTag, "loadNativeAds: ");
        adCache.pendingAds.size();
        Q6.h_2.n(string);
        return p_2.a;
    }

    /**
     * The kind must match the runtime type of target for the branch it selects.
     */
    public DispatchAction(int n, Object object) {
        this.kind = n;
        this.target = object;
    }
}
