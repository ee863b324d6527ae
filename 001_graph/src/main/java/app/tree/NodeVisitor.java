// @auto
package app.tree;

public interface NodeVisitor {
    java.lang.Object visit(app.reflect.BasicGraph a0);
}
