/*
 * Listens for system package-added and package-fully-removed broadcasts and re-sends each one as a
 * broadcast with the action "localBroadCastReceiver", carrying the bare package name and an
 * install flag. onReceive stores the context in a field, picks the flag from the action, then
 * calls sendPackageBroadcast, which sends through that stored context.
 */
package normemex.packagemanager.broadCastReceiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * It receives broadcasts when an app is installed or fully removed and forwards them as a local broadcast
 */
public class InstallUninstallReceiver extends BroadcastReceiver {

    private Context context;

    /**
     * The data string looks like "package:com.example.app", which yields the packageName extra
     * "com.example.app"; strings without that prefix send nothing.
     */
    private void sendPackageBroadcast(boolean installUninstall, String appPackage) {
        if (appPackage != null && appPackage.startsWith("package:")) {
            Intent addIntent = new Intent("localBroadCastReceiver");
            addIntent.putExtra("localBroadcast_purpose", "package_add_remove");
            addIntent.putExtra("packageName", appPackage.replace("package:", ""));
            addIntent.putExtra("installUninstall", installUninstall);
            context.sendBroadcast(addIntent);
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // sendPackageBroadcast reads this field, so it must be set before that call.
        this.context = context;
        if (null != intent.getAction() && null != intent.getDataString()) {
            final boolean resultBroadcast;
            // True means installed and false means fully removed; any other action returns without
            // broadcasting.
            if (intent.getAction().equals("android.intent.action.PACKAGE_ADDED"))
                resultBroadcast = true;
            else if (intent.getAction().equals("android.intent.action.PACKAGE_FULLY_REMOVED"))
                resultBroadcast = false;
            else return;
            sendPackageBroadcast(resultBroadcast, intent.getDataString());
        }
    }
}
