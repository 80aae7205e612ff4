package app.storage;

import org.jetbrains.annotations.NotNull;

import app.bridedex.ApkRepository;

/**
 * The APK screen's feed of files found or deleted (store.packageFlow).
 * Holds an ApkRepository reference; nothing else.
 */
public final class SubscribePackageFileUpdates {

    /**
     * Public and final, so callers use the repository directly; it is fixed once the constructor
     * has run.
     */
    public final ApkRepository store;

    public SubscribePackageFileUpdates(@NotNull ApkRepository store) {
        this.store = store;
    }
}
