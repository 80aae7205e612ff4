/*
 * Asks the launcher to pin a shortcut built from an intent, a bitmap icon and one label, used as
 * both the short and the long label. The icon is first scaled so its longer side is 192 pixels,
 * and the shortcut gets a random id. The pin result comes back as a broadcast limited to this app,
 * and the user sees a message saying whether the request went through.
 */
package shortcut;

import normemex.packagemanager.R;

import app.di.DialogHelper;


import kotlin.jvm.internal.Intrinsics;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.graphics.Bitmap;

import androidx.core.content.pm.ShortcutInfoCompat;
import androidx.core.content.pm.ShortcutManagerCompat;
import androidx.core.graphics.drawable.IconCompat;

import java.util.Random;

public final class ShortcutPinner {
    public final Context context;

    public ShortcutPinner(Context context) {
        this.context = context;
    }

    public static void addShortcut(Context context, Intent intent, Bitmap bitmap, String label) {
        boolean pinned = false;
        int scaledHeight;
        int scaledWidth;
        // width holds the aspect ratio: a 400x200 bitmap gives 2.0 and becomes 192x96, while
        // 100x200 gives 0.5 and becomes 96x192.
        float width = (float) bitmap.getWidth() / bitmap.getHeight();
        if (width > 1.0f) {
            scaledHeight = (int) (192 / width);
            scaledWidth = 192;
        } else {
            scaledHeight = 192;
            scaledWidth = (int) (192 * width);
        }
        Bitmap createScaledBitmap = Bitmap.createScaledBitmap(bitmap, scaledWidth, scaledHeight, true);
        Intrinsics.checkNotNullExpressionValue(createScaledBitmap, "createScaledBitmap(this, width, height, true)");
        // Each call draws a fresh random id, so two calls share an id only by chance.
        String valueOf = String.valueOf(new Random().nextLong());
        // Build() checks the label and the intent before any system call. An empty or null label
        // therefore pins nothing and shows no dialog.
        ShortcutInfoCompat shortcut = new ShortcutInfoCompat.Builder(context, valueOf).setIntent(intent)
                .setIcon(IconCompat.createWithBitmap(createScaledBitmap)).setShortLabel(label).setLongLabel(label).build();
        Intent callbackIntent = new Intent("general.intent.action.SHORTCUT_ADDED");
        // setPackage limits the SHORTCUT_ADDED broadcast to this app's own receivers.
        callbackIntent.setPackage(context.getPackageName());
        IntentSender intentSender = PendingIntent.getBroadcast(context, 0, callbackIntent, PendingIntent.FLAG_IMMUTABLE).getIntentSender();
        boolean success = false;
        pinned = ShortcutManagerCompat.requestPinShortcut(context, shortcut, intentSender);
        if (pinned) {
            success = pinned;
        }
        if (success) {
            DialogHelper.showMessage(R.string.shortcut_pin_requested);
        } else {
            DialogHelper.showMessage(R.string.shortcut_not_supported);
        }
    }
}
