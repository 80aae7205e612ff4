package M7;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import app.compat.ContextHelper;
import app.concurrent.CoroutineScope;
import app.coroutines.Continuation;
import app.coroutines.intrinsics.CoroutineSingletons;
import app.coroutines.jvm.CoroutineLambdaBase;
import app.core.Unit;
import app.functional.Function2;
import app.graphics.StreamUtils;
import app.text.StringUtils;
import app.util.BitmaskState;
import normemex.packagemanager.domain.model.PackageActivity;
import normemex.packagemanager.presentation.fragments.activity.ActivityViewModel;
import shortcut.PackageInstaller;
import shortcut.ShortcutCallback;

public final class OpenActivityCoroutine extends CoroutineLambdaBase implements Function2 {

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

        com.bumptech.glide.c_2.C(result);

        // getClass() acts as a null check on the installer before any work.
        PackageInstaller installer = viewModel.createHomeScreenShortcut;
        installer.getClass();

        PackageActivity packageActivity = this.activity;
        BitmaskState.checkNotNullParameter(packageActivity, "activity");

        String shortcutName = null;
        // The explicit component is built from activityInfo.packageName as package and
        // getPackageName() as class, in that order.
        ComponentName component = new ComponentName(packageActivity.getActivityInfo().packageName,
                packageActivity.getPackageName());

        Intent launchIntent = new Intent();
        launchIntent.setComponent(component);

        String intentAction = launchIntent.getAction();
        // A new Intent has no action, so VIEW is always set here.
        if (intentAction == null) {
            launchIntent.setAction("android.intent.action.VIEW");
        }

        launchIntent.addFlags(268435456);
        launchIntent.addFlags(67108864);

        String name = packageActivity.getName();
        // A blank display name falls back to activityInfo.name. checkNotNull below throws if that
        // is null too.
        if (StringUtils.isNullOrBlank(name)) {
            shortcutName = packageActivity.getActivityInfo().name;
        } else {
            shortcutName = name;
        }

        Uri artworkUri = packageActivity.getIcon();
        Context context = installer.context;
        // With an icon URI, the request and launch intent go to ShortcutCallback, and this returns
        // right away. The direct addShortcut path below is only for activities without one.
        if (artworkUri != null) {
            com.bumptech.glide.n_2 glideManager = com.bumptech.glide.b_2.e(context);
            glideManager.getClass();

            com.bumptech.glide.l_2 requestBuilder = new com.bumptech.glide.l_2(glideManager.x,
                    glideManager, Bitmap.class, glideManager.y);

            com.bumptech.glide.l_2 bitmapRequest = requestBuilder.a(com.bumptech.glide.n_2.H).w(artworkUri);

            bitmapRequest.v(new ShortcutCallback(installer, launchIntent, shortcutName,
                    0), bitmapRequest);
            return Unit.INSTANCE;
        }

        Drawable icon;
        try {
            // If the component cannot be found, the bundled drawable is used instead.
            icon = context.getPackageManager().getActivityIcon(component);
        } catch (PackageManager.NameNotFoundException e) {
            icon = ContextHelper.getDrawable(context, 2131230887);
        }

        // No shortcut is added when neither icon resolves.
        if (icon != null) {
            Bitmap bitmap = StreamUtils.drawableToBitmap(icon);
            BitmaskState.checkNotNull(shortcutName);
            PackageInstaller.addShortcut(context, launchIntent, bitmap, shortcutName);
        }

        return Unit.INSTANCE;
    }

}
