/*
 * Cursor that also exposes a CursorElement through getCursor.
 */
package graph.ui;

import app.reflect.Cursor;

public interface CursorSource extends Cursor
{
    public CursorElement getCursor();
}
