/*
 * A shared raw Function that maps a Folder to its name; input of any other type throws
 * ClassCastException.
 */
package app.player;

import app.folder.Folder;

import java.util.function.Function;

public final class ItemFieldFunction implements Function {
    public static final ItemFieldFunction INSTANCE = new ItemFieldFunction();

    @Override
    public final Object apply(Object obj) {
        return ((Folder) obj).name;
    }
}
