package app.agreement;

/**
 * Injector of the agreement screen; the fragment component implements it.
 */
public interface UserAgreementEntryPoint {
}
