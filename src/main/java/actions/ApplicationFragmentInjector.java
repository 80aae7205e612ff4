package actions;

/**
 * Hilt's injector entry point of ApplicationFragment: the fragment component implements it; the
 * fragment reads its dispatchers from the component's singleton providers.
 */
public interface ApplicationFragmentInjector {
}
