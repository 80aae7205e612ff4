/*
 * Receives package broadcasts, drops the ones flagged as replacements, and launches a
 * PackageEventContinuation for the rest on the IO dispatcher. The repository field is filled
 * lazily by inject, which each onReceive calls first. inject uses a double-checked lock on a
 * volatile flag, so the component is resolved once even when broadcasts arrive on several threads.
 * handlePackageEvent takes a Continuation and maps an action to a repository call. An added
 * package goes to addPackage, and a removed or fully removed package goes to removePackage. It
 * returns either the suspension marker or Unit.
 */
package normemex.packagemanager.presentation.broadcast;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.coroutines.Continuation;

import app.broadcast.InstallUninstallEntryPoint;
import app.broadcast.PackageEventContinuation;

import kotlin.jvm.internal.Intrinsics;

import logging.LogUtils;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlin.coroutines.EmptyCoroutineContext;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BaseBundle;

import dagger.hilt.android.internal.managers.BroadcastReceiverComponentManager;

import app.di.ComponentImpl;

import app.bridedex.PackageRepository;

import kotlin.Unit;

public final class InstallUninstallReceiver extends BroadcastReceiver {
    /**
     * Null until the first inject. handlePackageEvent throws the uninitialized-property exception
     * if it reaches a branch while this is still null.
     */
    public PackageRepository packageRepository;
    /**
     * Volatile so that the unlocked first read in inject sees a write made under the lock by
     * another thread.
     */
    public volatile boolean injected = false;
    public final Object injectedLock = new Object();

    // Forwards package add and remove events to the repository.
    public static final Object handlePackageEvent(InstallUninstallReceiver receiver, String action, String packageName, Continuation continuationImpl) {
        // Unit means the event is finished or ignored. A null action or an action that matches no
        // branch returns Unit without touching the repository.
        Unit unit = Unit.INSTANCE;
        if (action == null) {
            return unit;
        }
        // The hash only narrows the choice to one branch. equals then confirms the exact action
        // string, so a different string with the same hash falls through and returns Unit.
        int hashCode = action.hashCode();
        if (hashCode == 525384130) {
            if (action.equals("android.intent.action.PACKAGE_REMOVED")) {
                PackageRepository packageRepository = receiver.packageRepository;
                if (packageRepository != null) {
                    Object result = packageRepository.removePackage(packageName, continuationImpl);
                    // COROUTINE_SUSPENDED is passed back unchanged so the caller suspends and is
                    // resumed later; any other result is replaced by Unit.
                    if (result == CoroutineSingletons.COROUTINE_SUSPENDED) {
                        return result;
                    }
                    return unit;
                }
                // The helper always throws, so the throw null after it is never reached.
                Intrinsics.throwUninitializedPropertyAccessException("packageRepository");
                throw null;
            }
            return unit;
        }
        if (hashCode == 1544582882) {
            if (action.equals("android.intent.action.PACKAGE_ADDED")) {
                PackageRepository packageRepository = receiver.packageRepository;
                if (packageRepository != null) {
                    Object result = packageRepository.addPackage(packageName, continuationImpl);
                    if (result == CoroutineSingletons.COROUTINE_SUSPENDED) {
                        return result;
                    }
                    return unit;
                }
                Intrinsics.throwUninitializedPropertyAccessException("packageRepository");
                throw null;
            }
            return unit;
        }
        // The fully-removed action takes the same path as the removed action and calls
        // removePackage with the same package name.
        if (hashCode == 1580442797 && action.equals("android.intent.action.PACKAGE_FULLY_REMOVED")) {
            PackageRepository packageRepository = receiver.packageRepository;
            if (packageRepository != null) {
                Object result = packageRepository.removePackage(packageName, continuationImpl);
                if (result == CoroutineSingletons.COROUTINE_SUSPENDED) {
                    return result;
                }
                return unit;
            }
            Intrinsics.throwUninitializedPropertyAccessException("packageRepository");
            throw null;
        }
        return unit;
    }

    // Resolves the repository from the application component on first use.
    public final void inject(Context context, Intent intent) {
        // The first check skips the lock once injection is done. The second check, inside the
        // lock, stops two threads from both resolving the component.
        if (!injected) {
            synchronized (injectedLock) {
                if (!injected) {
                    // The generated component is cast through the entry point to ComponentImpl to
                    // reach its provider field. A component of any other type fails here with a
                    // ClassCastException.
                    packageRepository = (PackageRepository) ((ComponentImpl) (InstallUninstallEntryPoint) BroadcastReceiverComponentManager.generatedComponent(context)).packageRepositoryProvider.get();
                    injected = true;
                }
            }
        }
    }

    @Override // android.content.BroadcastReceiver
    public final void onReceive(Context context, Intent intent) {
        // Injection runs before the intent checks, so the repository is set even for intents that
        // are then ignored.
        inject(context, intent);
        if (intent == null || intent.getAction() == null) {
            return;
        }
        BaseBundle extras = intent.getExtras();
        // An event with EXTRA_REPLACING set to true belongs to an update of a package that is
        // still installed. Such events are logged and dropped, so an update neither removes nor
        // re-adds the package.
        if (extras != null && extras.getBoolean("android.intent.extra.REPLACING", false)) {
            intent.toString();
            LogUtils.log("InstallUninstallReceiver");
            return;
        }
        intent.toString();
        LogUtils.log("InstallUninstallReceiver");
        // The scope is created fresh and is not tied to the receiver. onReceive returns at once,
        // without waiting for the repository work.
        BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new PackageEventContinuation(intent, this, null));
    }
}
