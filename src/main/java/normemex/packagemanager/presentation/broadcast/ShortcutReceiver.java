/*
 * Shows a confirmation dialog when the shortcut-added broadcast arrives. Every other action is
 * ignored. inject resolves the entry point once under a double-checked volatile flag and keeps
 * nothing from it.
 */
package normemex.packagemanager.presentation.broadcast;

import app.broadcast.ShortcutEntryPoint;

import logging.LogUtils;


import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import dagger.hilt.android.internal.managers.BroadcastReceiverComponentManager;

import app.di.DialogHelper;

import normemex.packagemanager.R;

public final class ShortcutReceiver extends BroadcastReceiver {
    public volatile boolean injected = false;
    public final Object injectedLock = new Object();

    /**
     * The first check skips the lock after the first broadcast; the second check, inside the lock,
     * lets only one thread resolve the component.
     */
    public final void inject(Context context, Intent intent) {
        if (!injected) {
            synchronized (injectedLock) {
                if (!injected) {
                    ((ShortcutEntryPoint) BroadcastReceiverComponentManager.generatedComponent(context)).getClass();
                    injected = true;
                }
            }
        }
    }

    @Override // android.content.BroadcastReceiver
    public final void onReceive(Context context, Intent intent) {
        inject(context, intent);
        // The constant string is the receiver of equals, so a null intent or null action just
        // fails the match instead of throwing.
        if ("general.intent.action.SHORTCUT_ADDED".equals(intent != null ? intent.getAction() : null)) {
            intent.getAction();
            LogUtils.log("ShortcutReceiver");
            DialogHelper.showDialog(R.string.shortcut_added);
        }
    }
}
