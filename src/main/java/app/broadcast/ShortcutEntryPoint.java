package app.broadcast;

/**
 * Injector of the shortcut receiver; the singleton component implements it.
 */
public interface ShortcutEntryPoint {
}
