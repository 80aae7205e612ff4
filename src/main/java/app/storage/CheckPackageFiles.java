package app.storage;

import org.jetbrains.annotations.NotNull;

import app.bridedex.ApkRepository;

/**
 * The APK screen's scan of the storage for APK files (store.refresh).
 * Holds an ApkRepository reference; nothing else.
 */
public final class CheckPackageFiles {

    /**
     * Public and final, so callers reach the repository directly and it cannot be replaced after
     * construction.
     */
    public final ApkRepository store;

    public CheckPackageFiles(@NotNull ApkRepository store) {
        this.store = store;
    }
}
