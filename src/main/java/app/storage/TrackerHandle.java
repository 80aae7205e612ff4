package app.storage;

import org.jetbrains.annotations.NotNull;

import app.bridedex.ApkRepository;

/**
 * Holds an ApkRepository reference; nothing else.
 */
public final class TrackerHandle {

    public final ApkRepository store;

    public TrackerHandle(@NotNull ApkRepository store) {
        this.store = store;
    }
}
