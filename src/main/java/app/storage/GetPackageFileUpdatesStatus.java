package app.storage;

import org.jetbrains.annotations.NotNull;

import app.bridedex.ApkRepository;

/**
 * The APK screen's view of the scan's loading state (store.stateFlow).
 * Holds an ApkRepository reference; nothing else.
 */
public final class GetPackageFileUpdatesStatus {

    /**
     * Public and final, so callers use the repository directly; it is fixed once the constructor
     * has run.
     */
    public final ApkRepository store;

    public GetPackageFileUpdatesStatus(@NotNull ApkRepository store) {
        this.store = store;
    }
}
