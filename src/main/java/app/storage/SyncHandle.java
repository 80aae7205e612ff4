package app.storage;

import org.jetbrains.annotations.NotNull;

import app.bridedex.ApkRepository;

/**
 * Holds an ApkRepository reference; nothing else.
 */
public final class SyncHandle {

    public final ApkRepository store;

    public SyncHandle(@NotNull ApkRepository store) {
        this.store = store;
    }
}
