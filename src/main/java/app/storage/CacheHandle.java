package app.storage;

import org.jetbrains.annotations.NotNull;

import app.bridedex.ApkRepository;

/**
 * Holds an ApkRepository reference; nothing else.
 */
public final class CacheHandle {

    public final ApkRepository store;

    public CacheHandle(@NotNull ApkRepository store) {
        this.store = store;
    }
}
