package app.functional;

/**
 * Function type that declares no method of its own.
 */
public interface Flag extends v6.c_2 {
}
