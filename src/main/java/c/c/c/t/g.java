package c.c.c.t;

import android.content.Context;

/**
 * Resolves a library version from a Context.
 */
public interface g {
    String a(Context context);
}
