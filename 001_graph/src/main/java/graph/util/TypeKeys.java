/*
 * Builds composite map keys from two or three parts; two keys are equal exactly when their parts
 * are equal in the same order.
 */
package graph.util;

import java.util.Arrays;

/** Keys made of several parts that compare by their parts (for snap line types). */
public final class TypeKeys {

    private TypeKeys() {
    }

    public static Object createKey(Object first, Object second) {
        return new Key(new Object[] {first, second});
    }

    public static Object createKey(Object first, Object second, Object third) {
        return new Key(new Object[] {first, second, third});
    }

    private static final class Key {
        private final Object[] parts;

        Key(Object[] parts) {
            this.parts = parts;
        }

        public boolean equals(Object o) {
            // Compares element by element and allows null parts; keys of different length never
            // match, so (a, b) differs from (a, b, null).
            return o instanceof Key && Arrays.equals(parts, ((Key) o).parts);
        }

        public int hashCode() {
            // Consistent with equals, so the keys work in hash maps.
            return Arrays.hashCode(parts);
        }

        public String toString() {
            return Arrays.toString(parts);
        }
    }
}
