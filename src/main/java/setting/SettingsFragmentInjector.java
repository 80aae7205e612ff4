package setting;

/**
 * Injector of the settings screen; the fragment component implements it.
 */
public interface SettingsFragmentInjector {
}
