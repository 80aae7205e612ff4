package app.storage;

import org.jetbrains.annotations.NotNull;

import sorting.SortPackageFilesStatus;

/**
 * Pairs a GetPackageFiles with a SortPackageFilesStatus; both are set once in the constructor.
 */
public final class SortedFilteredPackageFiles {

    /**
     * Both fields hold the references passed in, so state read through them is the state of those
     * same objects.
     */
    public final GetPackageFiles handle;
    public final SortPackageFilesStatus events;

    public SortedFilteredPackageFiles(@NotNull GetPackageFiles handle, @NotNull SortPackageFilesStatus events) {
        this.handle = handle;
        this.events = events;
    }
}
