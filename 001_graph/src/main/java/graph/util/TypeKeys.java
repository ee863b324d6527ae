// @auto
package graph.util;

public class TypeKeys {
    public static java.lang.Object createKey(app.reflect.Node a0, app.reflect.Node a1, java.lang.Boolean a2) { return null; }
    public static java.lang.Object createKey(app.reflect.Node a0, java.lang.Boolean a1) { return null; }
}
