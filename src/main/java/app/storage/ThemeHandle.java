package app.storage;

import org.jetbrains.annotations.NotNull;

import app.bridedex.ApkRepository;

/**
 * Holds an ApkRepository reference; nothing else.
 */
public final class ThemeHandle {

    public final ApkRepository store;

    public ThemeHandle(@NotNull ApkRepository store) {
        this.store = store;
    }
}
