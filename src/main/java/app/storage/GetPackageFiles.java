package app.storage;

import org.jetbrains.annotations.NotNull;

import app.bridedex.ApkRepository;

/**
 * The APK files found so far (store.packages).
 * Holds an ApkRepository reference; nothing else.
 */
public final class GetPackageFiles {

    /**
     * Public and final, so callers reach the repository directly and it cannot be replaced.
     */
    public final ApkRepository store;

    public GetPackageFiles(@NotNull ApkRepository store) {
        this.store = store;
    }
}
