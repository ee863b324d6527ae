// @auto
package graph.util;

public interface GraphClearer {
}
