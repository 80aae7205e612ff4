/*
 * Packs unrelated one-argument actions into a single Function1 and picks one by kind, casting the
 * untyped target and argument separately in each case. Kinds 0 to 4 and 10 copy an Insets bottom
 * value into a view's bottom padding. Kinds 5 and 7 launch a refresh coroutine, 6 and 9 dismiss a
 * dialog and then run a follow-up, 8 tests an ad item for expiry, and 11 picks where to navigate
 * after the splash screen. Any other kind appends a loaded native ad to an AdCache queue.
 * MessageDialog and ProgressDialog wrap kinds 1 and 0 in CallbackWrapper to observe shared insets.
 */
package app.dialogs;

import activitytab.ActivityFragment;
import activitytab.PendingItemsRefresher;

import app.actions.PackageListRefresher;
import app.ads.AdCache;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import app.ui.binding.ButtonPanelBaseBinding;
import app.ui.binding.DualRecyclerBaseBinding;
import app.ui.binding.ListToolbarBaseBinding;
import app.ui.binding.RecyclerTextItemBaseBinding;
import app.ui.binding.RecyclerViewBaseBinding;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

import ads.injection.AdInjectionController;
import ads.injection.NativeAdItem;

import android.app.Dialog;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.graphics.Insets;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.navigation.fragment.FragmentKt;

import app.buffer.BufferValue;

import com.google.android.gms.ads.nativead.NativeAd;

import normemex.packagemanager.domain.model.CachedAd;
import normemex.packagemanager.presentation.fragments.application.ApplicationFragment;
import normemex.packagemanager.presentation.fragments.details.DetailsViewModel;
import normemex.packagemanager.presentation.fragments.settings.SettingsFragment;
import normemex.packagemanager.presentation.fragments.splash.SplashFragment;

import kotlin.Unit;

import logging.LogUtils;
import normemex.packagemanager.R;

public final class DispatchAction implements Function1 {
    /**
     * Cases exist for 0 to 11. Any other value runs the final AdCache branch, which casts target
     * to AdCache and the argument to NativeAd.
     */
    public final int kind;
    /**
     * Held as Object and cast inside each case, so its runtime type must match what kind expects
     * or invoke throws ClassCastException.
     */
    public final Object target;

    @Override
    public final Object invoke(Object value) {
        switch (this.kind) {
            // Padding cases keep left, top and right padding and replace only the bottom with the
            // value's bottom field.
            case 0: {
                Insets insets = (Insets)value;
                ProgressDialog owner = (ProgressDialog)this.target;
                var binding = owner.getBinding();
                int paddingLeft = binding.container.getPaddingLeft();
                int paddingTop = owner.getBinding().container.getPaddingTop();
                int paddingRight = owner.getBinding().container.getPaddingRight();
                // Example: container padding (16, 8, 16, 0) with insets.bottom 48 becomes (16, 8,
                // 16, 48). Each emission replaces the bottom value rather than adding to it, so
                // repeated insets never accumulate.
                int paddingBottom = insets.bottom;
                binding.container.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
                return Unit.INSTANCE;
            }
            case 1: {
                Insets insets = (Insets)value;
                MessageDialog owner = (MessageDialog)this.target;
                ButtonPanelBaseBinding binding = owner.getBinding();
                int paddingLeft = owner.getBinding().container.getPaddingLeft();
                int paddingTop = owner.getBinding().container.getPaddingTop();
                int paddingRight = owner.getBinding().container.getPaddingRight();
                int paddingBottom = insets.bottom;
                binding.container.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
                return Unit.INSTANCE;
            }
            case 2: {
                Insets insets = (Insets)value;
                RecyclerViewBaseBinding owner = (RecyclerViewBaseBinding)this.target;
                owner.rootLayout.setPadding(owner.rootLayout.getPaddingLeft(), owner.rootLayout.getPaddingTop(), owner.rootLayout.getPaddingRight(), insets.bottom);
                return Unit.INSTANCE;
            }
            case 3: {
                Insets insets = (Insets)value;
                RecyclerTextItemBaseBinding owner = (RecyclerTextItemBaseBinding)this.target;
                owner.container.setPadding(owner.container.getPaddingLeft(), owner.container.getPaddingTop(), owner.container.getPaddingRight(), insets.bottom);
                return Unit.INSTANCE;
            }
            case 4: {
                Insets insets = (Insets)value;
                DualRecyclerBaseBinding owner = (DualRecyclerBaseBinding)this.target;
                owner.dualLayout.setPadding(owner.dualLayout.getPaddingLeft(), owner.dualLayout.getPaddingTop(), owner.dualLayout.getPaddingRight(), insets.bottom);
                return Unit.INSTANCE;
            }
            case 5: {
                Boolean it = (Boolean)value;
                ActivityFragment owner = (ActivityFragment)this.target;
                // Runs on the IO dispatcher inside the view lifecycle's scope, so the refresh is
                // cancelled if the fragment's view is destroyed first. The Boolean and the
                // fragment are passed to the coroutine body unchanged.
                BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(owner.getViewLifecycleOwner()), Dispatchers.getIO(), CoroutineStart.DEFAULT, new PendingItemsRefresher(it, owner));
                return Unit.INSTANCE;
            }
            case 6: {
                Dialog messageDialog = (Dialog)value;
                // The dialog is closed before the follow-up runs. If the value is a MessageDialog,
                // its dismiss() override invokes that dialog's DismissCallback instead of closing
                // it directly.
                messageDialog.dismiss();
                ((Function0)this.target).invoke();
                return Unit.INSTANCE;
            }
            case 7: {
                Boolean triggeredByUser = (Boolean)value;
                ApplicationFragment owner = (ApplicationFragment)this.target;
                BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(owner.getViewLifecycleOwner()), Dispatchers.getIO(), CoroutineStart.DEFAULT, new PackageListRefresher(triggeredByUser, owner));
                return Unit.INSTANCE;
            }
            case 8: {
                // Unlike the other kinds this returns a Boolean rather than Unit.
                NativeAdItem it = (NativeAdItem)value;
                AdCache cache = ((AdInjectionController)this.target).fetcherManager;
                long timestamp = it.insertedAt;
                cache.getClass();
                // Example: insertedAt 1000, now 61000, expiryMs 60000 gives 60000 > 60000, which
                // is false. An item whose age exactly equals the expiry still counts as fresh.
                return System.currentTimeMillis() - timestamp > cache.expiryMs;
            }
            case 9: {
                Dialog messageDialog = (Dialog)value;
                messageDialog.dismiss();
                ((DetailsViewModel)this.target).getLauncher().launch();
                return Unit.INSTANCE;
            }
            case 10: {
                Insets insets = (Insets)value;
                SettingsFragment owner = (SettingsFragment)this.target;
                ListToolbarBaseBinding listToolbarBaseBinding = owner.binding;
                // Unlike the other padding kinds, this one pads the fragment's recycler view
                // rather than a root container, and it reaches the binding through the fragment's
                // field.
                listToolbarBaseBinding.recyclerView.setPadding(listToolbarBaseBinding.recyclerView.getPaddingLeft(), listToolbarBaseBinding.recyclerView.getPaddingTop(), listToolbarBaseBinding.recyclerView.getPaddingRight(), insets.bottom);
                return Unit.INSTANCE;
            }
            case 11: {
                BufferValue data = (BufferValue)value;
                // A null buffer value or null content leaves the splash screen where it is; no
                // navigation happens.
                if (data == null) return Unit.INSTANCE;
                Boolean bl = (Boolean)data.getContent();
                if (bl == null) return Unit.INSTANCE;
                boolean canShowPermissionsNeededDialog = bl;
                SplashFragment owner = (SplashFragment)this.target;
                // True goes to the dashboard and false goes to the user agreement screen. Exactly
                // one of the two navigations runs per non-null value.
                if (canShowPermissionsNeededDialog) {
                    FragmentKt.findNavController(owner).navigate(R.id.action_splashFragment_to_dashboardFragment);
                    return Unit.INSTANCE;
                }
                FragmentKt.findNavController(owner).navigate(R.id.action_splashFragment_to_userAgreementFragment);
                return Unit.INSTANCE;
            }
        }
        AdCache adCache = (AdCache)this.target;
        NativeAd it = (NativeAd)value;
        // The append and its timestamp happen under the lock on pendingAds, so concurrent loads
        // add whole entries in arrival order at the tail.
        synchronized (adCache.pendingAds) {
            CachedAd cachedAd = new CachedAd(it, System.currentTimeMillis());
            adCache.pendingAds.addLast(cachedAd);
            LogUtils.log(adCache.logTag + "loadNativeAds: ");
        }
        String string = adCache.logTag + "loadNativeAds: ";
        adCache.pendingAds.size();
        LogUtils.log(string);
        return Unit.INSTANCE;
    }

    public DispatchAction(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }
}
