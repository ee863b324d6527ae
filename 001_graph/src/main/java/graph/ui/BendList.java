/*
 * Keeps bends in an object list and lets them be walked with a bend cursor over the list's array.
 */
package graph.ui;

/** A list of bends. */
public class BendList extends app.reflect.ObjectList {

    public BendCursor bends() {
        return new BendCursor(java.util.Arrays.asList(toArray()));
    }
}
