package app.broadcast;

/**
 * Injector of the package receiver; the singleton component implements it.
 */
public interface InstallUninstallEntryPoint {
}
