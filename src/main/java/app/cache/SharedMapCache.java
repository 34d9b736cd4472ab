/*
 * Holds one process-wide, insertion-ordered raw map that every caller shares through a static
 * field.
 */
package app.cache;

import java.util.LinkedHashMap;

public abstract class SharedMapCache {
    public static final LinkedHashMap cache = new LinkedHashMap();
}
