package app.storage;

import org.jetbrains.annotations.NotNull;

import app.bridedex.ApkRepository;

/**
 * Holds an ApkRepository reference; nothing else.
 */
public final class SettingsHandle {

    public final ApkRepository store;

    public SettingsHandle(@NotNull ApkRepository store) {
        this.store = store;
    }
}
