package apks;

/**
 * Hilt's injector entry point of ApksFragment: the fragment component implements it; the fragment
 * reads its dependencies from the component's singleton providers.
 */
public interface ApksFragmentInjector {
}
