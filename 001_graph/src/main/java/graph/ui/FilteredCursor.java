package graph.ui;

import app.reflect.Cursor;

/**
 * A cursor over the elements of the items of a graph that skips items
 * without elements.
 */
class FilteredCursor implements CursorSource {
   
	/**
	 * currentCursor walks the current item's elements. current is null once the cursor is
	 * exhausted, and ok() relies on that.
	 */
	CursorSource currentCursor;
	CursorElement current;
	Cursor nodeCursor;
	Graph graph;
    
	/**
	 * Returns a FilteredCursor for the specified graph
	 * @param graph The graph to retrieve the cursor from
	 */
    FilteredCursor(Graph graph) {
        this.graph = graph;
        this.nodeCursor = graph.getNodeCursor();
        toFirst();
    }
    
    public Object current() {
        return current;
    }
    
    public CursorElement getCursor() {
        return current;
    }
    
    /**
     * Items of size 0 are skipped. If none remain, current is null and currentCursor keeps its old
     * value, which may be null. So next and prev must only be called while ok() is true.
     */
    public void toFirst() {
        nodeCursor.toFirst();
        while(nodeCursor.ok()) {
          GraphItem item = graph.getItem(nodeCursor.current());
            if (item.size()  > 0) {
                currentCursor = item.getCursor();
                current = currentCursor.getCursor();
                break;
            } else {
                current = null;
                nodeCursor.next();
            }
        }
    }
    
    /**
     * This positions the cursor on the last element of the last non-empty item.
     */
    public void toLast() {
        nodeCursor.toLast();
        while(nodeCursor.ok()) {
        	GraphItem item = graph.getItem(nodeCursor.current());
            if (item.size() > 0) {
               currentCursor = item.getCursor();
               currentCursor.toLast();
               current = currentCursor.getCursor();
               break;
            } else {
               current = null;
               nodeCursor.prev();
            }
        }
    }
    
    /**
     * When the inner cursor runs out, the cursor moves to the next non-empty item and starts at
     * its first element.
     */
    public void next() {
        currentCursor.next();
        if (currentCursor.ok()) {
            current = currentCursor.getCursor();
        } else {
            nodeCursor.next();
            current = null;
            while(nodeCursor.ok()) {
            	GraphItem item = graph.getItem(nodeCursor.current());
                if (item.size() > 0) {
                    currentCursor = item.getCursor();
                    current = currentCursor.getCursor();
                    break;
                } else {
                	current = null;
                    nodeCursor.next();
                }
            }
        }
    }
    
    /**
     * This mirrors next. The previous non-empty item is entered at its last element, as in toLast.
     */
    public void prev() {
        currentCursor.prev();
        if (currentCursor.ok()) {
            current = currentCursor.getCursor();
        } else {
            nodeCursor.prev();
            current = null;
            while(nodeCursor.ok()) {
            	GraphItem item = graph.getItem(nodeCursor.current());
                if (item.size() > 0) {
                    currentCursor = item.getCursor();
                    currentCursor.toLast();
                    current = currentCursor.getCursor();
                    break;
                } else {
                    current = null;
                    nodeCursor.prev();
                }
            }
        }
    }
    
    public boolean ok() {
        return current != null;
    }
    
    /**
     * Counting is not supported, so callers must count by iterating.
     */
    public int size() {
        throw new UnsupportedOperationException();
    }
}
