/*
 * Walks a list of bends as a cursor and hands out the current bend, or null once the cursor has no
 * current item.
 */
package graph.ui;

import java.util.List;

/** Cursor over bends. */
public class BendCursor extends app.reflect.ObjectList.ItemCursor implements CursorSource {

    public BendCursor(List bends) {
        super(bends);
    }

    public Bend bend() {
        return (Bend) current();
    }

    public CursorElement getCursor() {
        return ok() ? bend() : null;
    }
}
