package app.storage;

import org.jetbrains.annotations.NotNull;

import app.bridedex.ApkRepository;

/**
 * Holds an ApkRepository reference; nothing else.
 */
public final class LogHandle {

    public final ApkRepository store;

    public LogHandle(@NotNull ApkRepository store) {
        this.store = store;
    }
}
