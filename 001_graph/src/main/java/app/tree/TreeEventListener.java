// @auto
package app.tree;

public interface TreeEventListener {
}
