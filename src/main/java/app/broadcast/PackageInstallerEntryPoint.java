package app.broadcast;

/**
 * Injector of the install-session receiver; the singleton component implements it.
 */
public interface PackageInstallerEntryPoint {
}
