package app.customtabs;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.RemoteException;
import android.util.Log;

import aidl.TabsService;
import aidl.TabsServiceProxy;

import sessions.BrowserSession;

import java.util.ArrayList;
import java.util.List;

/**
 * Client side of a connection to a Custom Tabs service.
 * <p>
 * Provides an interface for the client to start sessions with the service.
 */
public final class CustomTabsClient {

    /**
     * May be null when the connection received a null binder, and newSession would then throw
     * NullPointerException.
     */
    public final TabsService service;

    public final ComponentName componentName;

    public CustomTabsClient(TabsService service, ComponentName componentName) {
        this.service = service;
        this.componentName = componentName;
    }

    /**
     * @param context {@link Context} to use for accessing {@link PackageManager}.
     * @return The Package name of the best installed Custom Tabs provider. `null` if there is none.
     */
    public static String findCustomTabsPackage(Context context) {
        // Only the default VIEW handler is checked, so a Custom Tabs provider that is not the
        // default browser is never returned.
        final PackageManager pm = context.getPackageManager();

        List<String> packages = new ArrayList<>();
        // Get default VIEW intent handler.
        Intent activityIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://"));
        ResolveInfo defaultViewHandlerInfo =
                pm.resolveActivity(activityIntent, 0);
        if (defaultViewHandlerInfo != null) {
            String defaultViewHandlerPackageName =
                    defaultViewHandlerInfo.activityInfo.packageName;
            packages.add(defaultViewHandlerPackageName);
        }

        // A single intent is reused, and setPackage narrows it to one candidate on each pass.
        Intent serviceIntent = new Intent("android.support.customtabs.action.CustomTabsService");
        for (String packageName : packages) {
            serviceIntent.setPackage(packageName);
            // The first package with a matching service is returned; with only the default handler
            // listed, at most one is tried.
            if (pm.resolveService(serviceIntent, 0) != null) return packageName;
        }

        // From Android 11 (R), package visibility can hide providers from PackageManager unless
        // the manifest declares them, so only these versions log the hint.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            Log.w("CustomTabsClient", "Unable to find any Custom Tabs packages, you may need to add a "
                    + "<queries> element to your manifest. See the docs"
                    + " for CustomTabsClient#getPackageName.");
        }
        // Reached both when no VIEW handler resolves and when that handler offers no Custom Tabs
        // service.
        return null;
    }

    public final BrowserSession newSession(CustomTabsCallback callback) {
        // A new stub is created for each call, so every session gets its own callback channel.
        CustomTabsCallbackStub callbackStub = new CustomTabsCallbackStub(callback);

        try {
            // Returns null when the service refuses the session or the remote call fails, and the
            // new stub is then dropped.
            if (!service.newSession(callbackStub)) return null;
        } catch (RemoteException e) {
            return null;
        }
        // The returned session carries the same stub that the service registered.
        return new BrowserSession(service, callbackStub, componentName);
    }

}
