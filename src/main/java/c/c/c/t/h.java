package c.c.c.t;

/**
 * Gives the user agent of the registered libraries.
 */
public interface h {
    String a();
}
