package app.functional;

/**
 * Function type that declares no method of its own.
 */
public interface Tag extends kotlin.Function {
}
