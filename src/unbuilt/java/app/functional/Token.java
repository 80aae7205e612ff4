package app.functional;

/**
 * Function type that declares no method of its own.
 */
public interface Token extends kotlin.Function {
}
