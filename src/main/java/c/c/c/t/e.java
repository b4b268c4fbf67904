package c.c.c.t;

/**
 * A library's name (a) and version (b).
 */
public abstract class e {
    public abstract String a();

    public abstract String b();
}
