/*
 * Attribute table keyed by any object through a HashMap, with int and boolean helpers.
 */
package app.reflect;

import java.util.HashMap;
import java.util.Map;

/** Values kept per node (or any key). */
public class NodeMap {

    private final Map values = new HashMap();

    public Object get(Object key) {
        return values.get(key);
    }

    public void set(Object key, Object value) {
        values.put(key, value);
    }

    public void remove(Object key) {
        values.remove(key);
    }

    public int getInt(Object key) {
        Object v = values.get(key);
        // A missing key reads as 0, and a stored value that is not a Number makes the cast throw
        // ClassCastException.
        return v == null ? 0 : ((Number) v).intValue();
    }

    public void setInt(Object key, int value) {
        values.put(key, Integer.valueOf(value));
    }

    public boolean getBool(Object key) {
        // Only a stored Boolean.TRUE reads as true; missing keys and any other values read as
        // false.
        return Boolean.TRUE.equals(values.get(key));
    }

    public void setBool(Object key, boolean value) {
        values.put(key, Boolean.valueOf(value));
    }
}
