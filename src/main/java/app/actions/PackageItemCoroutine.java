/*
 * Builds the package's launch intent, adds new-task and clear-top flags, then pins a shortcut.
 * When the package has an icon URI, the shortcut is made after Glide loads that icon as a bitmap;
 * otherwise it is made at once from the installed app icon drawn to a bitmap. All the work runs
 * synchronously in invokeSuspend, which never suspends.
 */
package app.actions;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import androidx.core.graphics.drawable.DrawableKt;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

import normemex.packagemanager.domain.model.Package;
import normemex.packagemanager.presentation.fragments.application.ApplicationViewModel;
import shortcut.ShortcutPinner;
import shortcut.ShortcutCallback;

/**
 * Pins a home-screen shortcut that starts the app of the package (its launch intent), with the
 * app's icon: the apps page's counterpart of activitytab.OpenActivityCoroutine.
 */
public final class PackageItemCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ApplicationViewModel viewModel;
    public final Package packageItem;

    public PackageItemCoroutine(ApplicationViewModel viewModel, Package packageItem, Continuation completion) {
        // The arity 2 matches Function2's two arguments, the scope and the continuation.
        super(2, completion);
        this.viewModel = viewModel;
        this.packageItem = packageItem;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return new PackageItemCoroutine(viewModel, packageItem, completion);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        ((PackageItemCoroutine) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
        // Whatever invokeSuspend returns is dropped, so invoke returns Unit.
        return Unit.INSTANCE;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // If the coroutine is resumed with a failure result, this rethrows the exception before
        // any work is done.
        kotlin.ResultKt.throwOnFailure(result);
        ShortcutPinner pinner = viewModel.createHomeScreenShortcut;
        Context context = pinner.context;
        // A package without a launchable activity has no launch intent: that throws here.
        Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage(packageItem.getPackageName());
        // New-task lets the intent start from a non-activity context. Clear-top removes activities
        // above an existing instance of the target.
        launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        String name = packageItem.getName();
        Uri iconUri = packageItem.getIcon();
        if (iconUri != null) {
            // The Glide load finishes later, so this branch returns before the shortcut exists;
            // ShortcutCallback receives the bitmap along with the pinner, intent and name.
            com.bumptech.glide.Glide.with(context).asBitmap().load(iconUri)
                    .into(new ShortcutCallback(pinner, launchIntent, name, 0));
            return Unit.INSTANCE;
        }
        Drawable icon = context.getPackageManager().getApplicationIcon(packageItem.getApplicationInfo());
        // The bitmap takes the drawable's intrinsic size, so a 192 by 192 icon gives a 192 by 192
        // bitmap.
        Bitmap bitmap = DrawableKt.toBitmap(icon, icon.getIntrinsicWidth(), icon.getIntrinsicHeight(), null);
        ShortcutPinner.addShortcut(context, launchIntent, bitmap, name);
        return Unit.INSTANCE;
    }
}
