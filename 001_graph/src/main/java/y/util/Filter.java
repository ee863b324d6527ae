// @auto
package y.util;

public interface Filter {
}
