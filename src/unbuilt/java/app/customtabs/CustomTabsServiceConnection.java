/*
 * ServiceConnection subclass that turns the bound service's Binder into a TabsService and hands
 * subclasses a CustomTabsClient built from it and the component name. The context field must be
 * assigned before the system delivers the connection, or an IllegalStateException is thrown.
 */
package app.customtabs;

import android.content.ComponentName;
import android.content.Context;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.IInterface;

import aidl.TabsService;
import aidl.TabsServiceProxy;
import aidl.TabsServiceStub;

/**
 * Callback class for the {@link CustomTabsServiceConnection} to receive connection events from the
 * Custom Tabs Service.
 */
public abstract class CustomTabsServiceConnection implements ServiceConnection {

    public Context context;

    @Override
    public final void onServiceConnected(ComponentName name, IBinder service) {
        if (context == null) {
            throw new IllegalStateException(
                    "Custom Tabs Service connected before an applicationcontext"
                            + " has been provided.");
        }

        int firstTransaction = TabsServiceStub.FIRST_TRANSACTION;
        TabsService customTabsService;
        // A null Binder still yields a client, but its service field is then null.
        if (service == null) {
            customTabsService = null;
        } else {
            // When the service lives in this process, its local object is used directly; otherwise
            // calls go through a proxy wrapping the remote Binder.
            IInterface iInterface = service.queryLocalInterface(TabsService.DESCRIPTOR);
            if (iInterface != null && iInterface instanceof TabsService) {
                customTabsService = (TabsService) iInterface;
            } else {
                TabsServiceProxy proxy = new TabsServiceProxy();
                proxy.remote = service;
                customTabsService = proxy;
            }
        }
        onSessionConnected(new CustomTabsClient(customTabsService, name));
    }

    /**
     * Called when the service is connected and a client for it is available.
     */
    public abstract void onSessionConnected(CustomTabsClient session);
}
