package activitytab;

/**
 * Injector of the activities page; the fragment component implements it (the fragment has no
 * injected fields: its dependencies come through its view model).
 */
public interface ActivityFragmentInjector {
}
