// @auto
package graph.ui;

public class HitContext {
}
