package graph.ui;

import graph.reflect.ItemCursor;

/**
 * An item cursor that also exposes its current cursor element.
 */
public interface CursorSource extends ItemCursor
{
    public CursorElement getCursor();
}
