// @auto
package graph.util;

public class BooleanProvider {
    public boolean getBool(app.reflect.Node a0) { return false; }
}
