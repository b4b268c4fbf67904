package c.c.c.t;

import java.util.HashSet;
import java.util.Set;

/**
 * The shared instance lives in b. Readers synchronize on a itself.
 */
public class d_2 {
    public static volatile d_2 b;
    public final Set<e> a = new HashSet<>();
}
