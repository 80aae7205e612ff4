package app.splash;

/**
 * Injector of the splash screen; the fragment component implements it.
 */
public interface SplashEntryPoint {
}
