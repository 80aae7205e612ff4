/*
 * Serves three separate jobs, each set up by its own constructor and handled by its own methods.
 * The no-argument form owns a ScreenEventReceiver and a weak receiver map. In that form, register
 * attaches the receiver once, and unregister either drops a receiver from the map or unregisters
 * it, depending on a settings flag read during registration. The size form keeps per-slot counters
 * and last-seen states, and takeChangedStates turns them into change codes. The Context form owns
 * a client that sends one parceled request when connected and then runs release. Each method needs
 * the fields that its own constructor set.
 */
package app.cache;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Binder;
import android.os.Build;
import android.os.Looper;
import android.os.Parcel;

import com.google.android.gms.internal.ads.A5_2;
import com.google.android.gms.internal.ads.C5_2;
import com.google.android.gms.internal.ads.E7_2;
import com.google.android.gms.internal.ads.Xs;
import com.google.android.gms.internal.ads.at;
import com.google.android.gms.internal.ads.bt;
import com.google.android.gms.internal.ads.ft;
import com.google.android.gms.internal.ads.z7_2;

import receivers.ScreenEventReceiver;

import compat.ReceiverCompat;

import config.SettingsHolder;

import connection.ConnectionResult;

import callbacks.ConnectionCallbacks;
import callbacks.ConnectionFailedListener;

import java.util.Arrays;
import java.util.WeakHashMap;

public final class ScreenStateReceiver implements ConnectionCallbacks, ConnectionFailedListener {
    // Depending on the constructor: the receiver context, a lock, or the per-index result array.
    public Object context;
    /**
     * Whether register has completed; in the size form, takeChangedStates also reads it and clears
     * it.
     */
    public boolean registered;

    public final Object receiverMap;
    public final Object receiver;

    public ScreenStateReceiver() {
        super();

        this.registered = false;
        this.receiverMap = new WeakHashMap();
        // The receiver gets this instance; context stays null until register fills it.
        this.receiver = new ScreenEventReceiver(2, this);
    }

    /**
     * In the client form, marks that the request was already sent. In the receiver form, it holds
     * the flag that unregister reads. In the size form, it blocks repeated snapshots.
     */
    public boolean screenOn;

    @Override
    public void onConnected() {
        // Locks the object created by the Context constructor. The screenOn guard makes sure the
        // request goes out at most once per instance.
        synchronized (context) {
            if (!this.screenOn) {
                this.screenOn = true;

                try {
                    // The request is built from the options held in receiverMap, written into a
                    // parcel from the service, and passed to l2 together with the value 2.
                    A5_2 service = (ft) ((bt) this.receiver).t();
                    at request = new at(1, ((Xs) this.receiverMap).d());
                    Parcel parcel = service.S();
                    C5_2.c(parcel, request);
                    service.l2(parcel, 2);
                } catch (Exception e) {
                    // Ignore exceptions
                } finally {
                    // Exceptions from sending are dropped, and release runs in finally whether or
                    // not the send succeeded.
                    this.release();
                }
            }
        }

    }

    /**
     * Neither suspension nor failure is acted on; the request is sent only from onConnected.
     */
    @Override
    public void onConnectionSuspended(int i) {
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
    }

    public void release() {
        synchronized (context) {
            bt client = (bt) this.receiver;
            // Calls j only when a or f on the client reports true, then flushes pending Binder
            // commands from this thread.
            if (client.a() || client.f()) {
                client.j();
            }

            Binder.flushPendingCommands();
        }
    }

    public int[] takeChangedStates() {
        synchronized (this) {
            // A snapshot is produced only while registered is true and screenOn is false.
            // Afterwards registered is cleared and screenOn is set, so later calls return null
            // until both are reset.
            if (registered && !screenOn) {
                for (int index = 0, stateCount = ((long[]) this.receiver).length; index < stateCount; index++) {
                    boolean isOn = ((long[]) this.receiver)[index] > 0L;

                    // Code 1 means the slot turned positive, 2 means it dropped back to zero or
                    // below, and 0 means no change. Example: counters {3,0} with previous
                    // {false,false} give {1,0}, and previous becomes {true,false}.
                    if (isOn != ((boolean[]) receiverMap)[index]) {
                        ((int[]) context)[index] = isOn ? 1 : 2;
                    } else {
                        ((int[]) context)[index] = 0;
                    }

                    ((boolean[]) receiverMap)[index] = isOn;
                }

                screenOn = true;
                registered = false;
                // Returns the shared result array itself, which the next snapshot overwrites.
                return (int[]) context;
            } else {
                return null;
            }
        }
    }

    /**
     * Counters start at zero and previous states at false, so the first snapshot reports 1 for
     * each slot whose counter is positive.
     */
    public ScreenStateReceiver(int size) {
        super();

        this.receiver = new long[size];
        this.receiverMap = new boolean[size];
        this.context = new int[size];
        Arrays.fill((long[]) receiver, 0L);
        Arrays.fill((boolean[]) receiverMap, false);
    }

    public ScreenStateReceiver(Context context, Looper looper, Xs options) {
        super();

        // A fresh Object serves as the lock for onConnected and release.
        this.context = new Object();
        this.registered = false;
        this.screenOn = false;
        this.receiverMap = options;
        // Passes this instance twice, matching the connection and failure callback interfaces it
        // implements.
        this.receiver = new bt(12800000, context, looper, this, this);
    }

    /**
     * Registers the receiver for {@link Intent#ACTION_SCREEN_ON}, {@link Intent#ACTION_SCREEN_OFF}
     * and {@link Intent#ACTION_USER_PRESENT}.
     */
    public synchronized void register(final Context outer) {
        // Returns early if already registered, so a second call neither replaces the context nor
        // adds a second registration.
        if (registered) return;

        // Prefers the application context and falls back to the given context when that is null.
        context = outer.getApplicationContext();

        if (context == null) {
            context = outer;
        }

        E7_2.a((Context) this.context);

        z7_2 weakMapFlag = E7_2.M3;
        SettingsHolder settingsHolder = SettingsHolder.INSTANCE;
        // Stores the settings flag in screenOn; unregister later uses it to choose between its two
        // paths.
        screenOn = (Boolean) settingsHolder.settings.get(weakMapFlag);

        final IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_USER_PRESENT);

        z7_2 compatFlag = E7_2.Fa;
        // The ReceiverCompat path runs only when its flag is on and the device is on API 33
        // (TIRAMISU) or newer.
        if ((Boolean) settingsHolder.settings.get(compatFlag) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            ReceiverCompat.registerReceiver(
                    ((Context) this.context),
                    (ScreenEventReceiver) receiver,
                    filter
            );
        } else {
            ((Context) this.context).registerReceiver(
                    (ScreenEventReceiver) receiver,
                    filter
            );
        }

        registered = true;
    }

    public synchronized void unregister(Context outer, ScreenEventReceiver receiver) {
        // While the flag is set, the given receiver is only removed from the weak map and stays
        // registered with the system; otherwise outer unregisters it.
        if (screenOn) {
            ((WeakHashMap) receiverMap).remove(receiver);
            return;
        }
        outer.unregisterReceiver(receiver);
    }
}
