// @auto
package graph.ui;

public interface IncrementalTask {
}
