package app.storage;

import org.jetbrains.annotations.NotNull;

import app.bridedex.ApkRepository;

/**
 * The APK screen's reset of the scan when its view model is cleared (stops it, empties the found files).
 * Holds an ApkRepository reference; nothing else.
 */
public final class ResetPackageFiles {

    /**
     * Public and final, so callers use the repository directly; it is fixed once the constructor
     * has run.
     */
    public final ApkRepository store;

    public ResetPackageFiles(@NotNull ApkRepository store) {
        this.store = store;
    }
}
