// @auto
package graph.util;

public interface GraphBuilder {
}
