/*
 * Holds the settings screen's state that must outlive the fragment's view, namely the item adapter
 * and a lazily built list. It also sends the feedback and bug report emails through the launcher
 * helper's context.
 */
package normemex.packagemanager.presentation.fragments.settings;

import adapters.ItemAdapter;

import android.content.Intent;
import android.net.Uri;

import androidx.lifecycle.ViewModel;

import dispatcher.DispatcherProvider;

import kotlin.jvm.internal.Intrinsics;

import kotlin.Lazy;

import lambdas.ItemsInitializer;

import app.inspect.PackageManagerHelper;

import kotlin.LazyKt;

import settings.GetChangeLogs;

public final class SettingsViewModel extends ViewModel {

    public final DispatcherProvider dispatcherProvider;
    public final PackageManagerHelper launcher;
    public final GetChangeLogs getChangeLogs;
    /**
     * Built on the first getValue by ItemsInitializer; SettingsFragment uses its value as the
     * adapter's item list.
     */
    public final Lazy lazyEmailAddress;

    /**
     * Created by SettingsFragment for its first view and reused for later ones.
     */
    public ItemAdapter adapter;

    public SettingsViewModel(final DispatcherProvider dispatcherProvider, final PackageManagerHelper launcher, final GetChangeLogs getChangeLogs) {
        super();
        Intrinsics.checkNotNullParameter(dispatcherProvider, "dispatcherProvider");
        Intrinsics.checkNotNullParameter(launcher, "launcher");
        Intrinsics.checkNotNullParameter(getChangeLogs, "getChangeLogs");
        this.dispatcherProvider = dispatcherProvider;
        this.launcher = launcher;
        this.getChangeLogs = getChangeLogs;
        // LazyKt.lazy without a mode is synchronized, so the list is built only once even if it is
        // read from several threads.
        this.lazyEmailAddress = LazyKt.lazy(new ItemsInitializer(3));
    }

    /**
     * Sends a SEND intent with recipient and subject, whose SENDTO mailto: selector limits the
     * choice to email apps. FLAG_ACTIVITY_NEW_TASK lets the helper's context start the chooser
     * even when that context is not an Activity.
     */
    public final void sendEmail(final String s) {
        final PackageManagerHelper launcher = this.launcher;
        launcher.getClass();
        final Intent intent = new Intent("android.intent.action.SENDTO");
        intent.setData(Uri.parse("mailto:"));
        final Intent sendIntent = new Intent("android.intent.action.SEND");
        sendIntent.putExtra("android.intent.extra.EMAIL", new String[] { "feedback@mail.example" });
        sendIntent.putExtra("android.intent.extra.SUBJECT", s);
        sendIntent.setSelector(intent);
        final Intent chooser = Intent.createChooser(sendIntent, (CharSequence)"Send email");
        chooser.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        launcher.context.startActivity(chooser);
    }
}
