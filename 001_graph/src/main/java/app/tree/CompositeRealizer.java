// @auto
package app.tree;

public class CompositeRealizer {
}
