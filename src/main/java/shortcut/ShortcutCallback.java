/*
 * Holds the intent and label captured when a shortcut request starts, then waits for an
 * asynchronous image load. The pinner's context is read when the bitmap is delivered, not stored
 * here. The start, clear and failure callbacks take no action, so a failed load requests no
 * shortcut.
 */
package shortcut;

import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

/**
 * Image-load target that pins a shortcut once its bitmap arrives. Both kinds pass the bitmap,
 * intent and label to ShortcutPinner.addShortcut.
 */
public final class ShortcutCallback extends CustomTarget<Bitmap> {
    // Selects which of the two ready-callback variants runs.
    public final int kind;
    public final ShortcutPinner helper;
    public final Intent intent;
    public final String label;

    /**
     * Kind 0 checks the label for null before pinning; any other kind passes the label on
     * unchecked.
     */
    public ShortcutCallback(ShortcutPinner shortcutPinner, Intent intent, String label, int kind) {
        super();
        this.kind = kind;
        this.helper = shortcutPinner;
        this.intent = intent;
        this.label = label;
    }

    private final void onFailure(Drawable drawable) {
    }

    @Override
    public final void onLoadCleared(Drawable drawable) {
    }

    @Override
    public final void onLoadStarted(Drawable drawable) {
        switch (this.kind) {
            case 0:
                return;
            default:
                return;
        }
    }

    @Override
    public final void onResourceReady(Bitmap obj, Transition<? super Bitmap> transition) {
        switch (this.kind) {
            case 0:
                Bitmap bitmap = (Bitmap) obj;
                Context context = this.helper.context;
                String label = this.label;
                // On kind 0 a null label throws here, before addShortcut runs, so no pin request
                // is made.
                Intrinsics.checkNotNull(label);
                ShortcutPinner.addShortcut(context, this.intent, bitmap, label);
                return;
            default:
                Bitmap bitmap2 = (Bitmap) obj;
                // On this path a null label goes straight to addShortcut.
                ShortcutPinner.addShortcut(this.helper.context, this.intent, bitmap2, this.label);
                return;
        }
    }
}
