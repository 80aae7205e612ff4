package app.storage;

import org.jetbrains.annotations.NotNull;

import app.bridedex.ApkRepository;

/**
 * The APK screen's deletion of APK files (store.deletePackage).
 * Holds an ApkRepository reference; nothing else.
 */
public final class DeletePackageFiles {

    /**
     * Public and final, so callers reach the repository directly and it cannot be replaced after
     * construction.
     */
    public final ApkRepository store;

    public DeletePackageFiles(@NotNull ApkRepository store) {
        this.store = store;
    }
}
