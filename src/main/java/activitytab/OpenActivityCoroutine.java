/*
 * Coroutine body that pins a home-screen shortcut to one activity. It builds an explicit VIEW
 * intent for the activity's component and picks a label. For the icon, it either passes the
 * activity's icon URI to Glide, which hands the bitmap to ShortcutCallback later, or takes the
 * PackageManager icon with a placeholder fallback and pins it at once as a bitmap. invoke runs the
 * body immediately and always returns Unit.
 */
package activitytab;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import androidx.core.content.ContextCompat;
import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import androidx.core.graphics.drawable.DrawableKt;
import kotlin.text.StringsKt;
import kotlin.jvm.internal.Intrinsics;
import normemex.packagemanager.domain.model.PackageActivity;
import normemex.packagemanager.presentation.fragments.activity.ActivityViewModel;
import shortcut.ShortcutPinner;
import shortcut.ShortcutCallback;
import normemex.packagemanager.R;

public final class OpenActivityCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {

    public final ActivityViewModel viewModel;
    public final PackageActivity activity;

    public OpenActivityCoroutine(ActivityViewModel viewModel,
                                       PackageActivity activity, Continuation completion) {
        super(2, completion);
        this.viewModel = viewModel;
        this.activity = activity;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return new OpenActivityCoroutine(viewModel, activity, completion);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        OpenActivityCoroutine coroutine = (OpenActivityCoroutine)
                create((CoroutineScope) scope, (Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;

        kotlin.ResultKt.throwOnFailure(result);

        // getClass() throws if the view model has no ShortcutPinner, before any intent is built.
        ShortcutPinner installer = viewModel.createHomeScreenShortcut;
        installer.getClass();

        PackageActivity packageActivity = this.activity;
        Intrinsics.checkNotNullParameter(packageActivity, "activity");

        String shortcutName = null;
        ComponentName component = new ComponentName(packageActivity.getActivityInfo().packageName,
                packageActivity.getPackageName());

        Intent launchIntent = new Intent();
        launchIntent.setComponent(component);

        String intentAction = launchIntent.getAction();
        // A new Intent has no action, so VIEW is always set here.
        if (intentAction == null) {
            launchIntent.setAction("android.intent.action.VIEW");
        }

        // NEW_TASK lets the activity start from a context outside any activity. CLEAR_TOP brings
        // an existing instance forward by finishing the activities above it.
        launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        launchIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        String name = packageActivity.getName();
        // A null or whitespace-only name falls back to the class name in the activity info.
        // Example: the name "  " gives activityInfo.name.
        if (name == null || StringsKt.isBlank(name)) {
            shortcutName = packageActivity.getActivityInfo().name;
        } else {
            shortcutName = name;
        }

        Uri artworkUri = packageActivity.getIcon();
        Context context = installer.context;
        // With a URI, the work goes to Glide and this returns at once; the shortcut is added later
        // by ShortcutCallback.
        if (artworkUri != null) {
            com.bumptech.glide.RequestManager glideManager = com.bumptech.glide.Glide.with(context);
            glideManager.getClass();

            com.bumptech.glide.RequestBuilder<Bitmap> bitmapRequest = glideManager.asBitmap().load(artworkUri);

            bitmapRequest.into(new ShortcutCallback(installer, launchIntent, shortcutName,
                    0));
            return Unit.INSTANCE;
        }

        Drawable icon;
        // An activity that PackageManager cannot find gets the placeholder drawable instead.
        try {
            icon = context.getPackageManager().getActivityIcon(component);
        } catch (PackageManager.NameNotFoundException e) {
            icon = ContextCompat.getDrawable(context, R.drawable.ic_app_placeholder);
        }

        // If even the placeholder resolves to null, no shortcut is added.
        if (icon != null) {
            // The bitmap is drawn at the drawable's intrinsic width and height.
            Bitmap bitmap = DrawableKt.toBitmap(icon, icon.getIntrinsicWidth(), icon.getIntrinsicHeight(), null);
            Intrinsics.checkNotNull(shortcutName);
            ShortcutPinner.addShortcut(context, launchIntent, bitmap, shortcutName);
        }

        return Unit.INSTANCE;
    }

}
