package app.storage;

import org.jetbrains.annotations.NotNull;

import sorting.SortPackageFilesStatus;

/**
 * Pairs a ThemeHandle with a SortPackageFilesStatus; both are set once in the constructor.
 */
public final class DualHandle {

    public final ThemeHandle handle;
    public final SortPackageFilesStatus events;

    public DualHandle(@NotNull ThemeHandle handle, @NotNull SortPackageFilesStatus events) {
        this.handle = handle;
        this.events = events;
    }
}
