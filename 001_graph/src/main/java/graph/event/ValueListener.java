// @auto
package graph.event;

public interface ValueListener {
    java.lang.Object firstValueChanged(double a0);
    java.lang.Object secondValueChanged(double a0);
}
