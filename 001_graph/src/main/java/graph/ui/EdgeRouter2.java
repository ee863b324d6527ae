/*
 * Holds the state of a routing helper drawn over an animation host view: route steps registered as
 * listeners, the steps kept from the last route, an anchor and the last offset from it, a hit
 * radius, a background colour and extra bracket handlers. computeRoute merges caller items with
 * the listeners, lets them adjust a point in sorted order and then prunes them. collectUnvisited
 * finds graph nodes outside a set of items and their visible tree ancestors. Static helpers draw
 * dimension-style arrows and read private fields for the package.
 */
package graph.ui;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.Line2D;
import java.awt.geom.Point2D;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class EdgeRouter2 {

    /**
     * Drawable created for this router at construction; repaintView refreshes it and reset removes
     * it from the view.
     */
    private Drawable helper;
    private AnimationHost view;
    /**
     * Steps kept by the last computeRoute; this is the caller's list itself, changed in place, not
     * a copy.
     */
    private List selectedItems;
    /**
     * Stored and returned as set; starts at 5.
     */
    private double hitRadius;
    /**
     * Offset from the anchor to the last routed point, written on every computeRoute call together
     * with deltaY and read through deltaXOf and deltaYOf.
     */
    private double deltaX;
    private double deltaY;
    private List listeners;
    private final List extraHandlers;
    private boolean enabled;
    private Color backgroundColor;
    private graph.geom.Position anchor;

    public EdgeRouter2(AnimationHost view) {
        enabled = true;
        // Starts as the immutable empty list, the same value that reset and clearRoute restore.
        selectedItems = Collections.EMPTY_LIST;
        hitRadius = 5D;
        backgroundColor = Color.LIGHT_GRAY;
        anchor = graph.geom.Position.ORIGIN;
        listeners = new ArrayList();
        extraHandlers = new ArrayList();
        this.view = view;
        helper = new RouteDrawable(this);
    }

    public Color getBackground() {
        return backgroundColor;
    }

    public void setBackground(Color color) {
        backgroundColor = color;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean value) {
        enabled = value;
    }

    /**
     * Listeners are appended to every computeRoute input, so they take part in each route until
     * they are removed or cleared.
     */
    public void addListener(RouteStep step) {
        listeners.add(step);
    }

    public void removeListener(RouteStep step) {
        listeners.remove(step);
    }

    public void clearListeners() {
        listeners.clear();
    }

    /*
     * Lets every step adjust the input point, then drops the steps that no longer
     * apply or that repeat an already seen key, and records the offset to the anchor.
     */
    protected graph.geom.Position computeRoute(List items, graph.geom.Position input) {
        boolean triggered = EdgeRealizer.controlFlag;
        graph.geom.Position previous = getAnchor();
        // items becomes the selection and is modified directly, so it must be a mutable list that
        // accepts addAll, sorting and remove.
        selectedItems = items;
        selectedItems.addAll(listeners);

        if (selectedItems.size() > 0) {
            // The combined list is sorted in place before any step runs, so steps adjust the point
            // in sorted order rather than in insertion order.
            graph.util.SortUtil.sort(selectedItems, null);
            Point2D.Double point = new Point2D.Double(input.x, input.y);
            // Each step gets the original input, the shared working point and the mode returned by
            // the previous step, starting from 0.
            byte mode = 0;
            int index = 0;
            graph.geom.Position result;
            while (true) {
                adjust: {
                    if (index < selectedItems.size()) {
                        mode = ((RouteStep) selectedItems.get(index)).adjust(input, point, mode);
                        index++;
                        if (triggered) {
                            break adjust;
                        }
                        if (!triggered) {
                            continue;
                        }
                    }
                    // Only a non-zero final mode makes the adjusted point the result; with mode 0
                    // the input is returned unchanged, whatever the steps did to point.
                    if (mode != 0) {
                        result = new graph.geom.Position(point.x, point.y);
                        break;
                    }
                }
                result = input;
                break;
            }

            HashSet visited = new HashSet();

            // Walking backwards keeps the remaining indices valid after remove(i), and of several
            // steps sharing a key the one sorted last is kept.
            int i = selectedItems.size() - 1;
            while (i >= 0) {
                RouteStep step = (RouteStep) selectedItems.get(i);
                if (triggered) {
                    return result;
                }
                check: {
                    // A rejected step is removed before its key is recorded, so an earlier step
                    // with the same key can still be kept.
                    if (!step.accepts(input, result, mode)) {
                        selectedItems.remove(i);
                        if (!triggered) {
                            break check;
                        }
                    }
                    if (step.getKey() != null && !visited.add(step.getKey())) {
                        selectedItems.remove(i);
                    }
                }
                i--;
                if (triggered) {
                    break;
                }
            }
            // The anchor itself is not moved; for example anchor (10,10) and result (25,4) give
            // deltaX 15 and deltaY -6.
            deltaX = result.x - previous.x;
            deltaY = result.y - previous.y;

            return result;
        }
        // With no items and no listeners the input is returned as is, and the deltas measure it
        // against the anchor.
        deltaX = input.x - previous.x;
        deltaY = input.y - previous.y;
        return input;
    }

    public AnimationHost getView() {
        return view;
    }

    public Drawable getHelper() {
        return helper;
    }

    public void setView(AnimationHost view) {
        this.view = view;
    }

    /**
     * Draws the segment with a short crossbar and an outward-pointing head at each end, like a
     * dimension line. Vertical and horizontal segments take their unit direction straight from the
     * axis, and a zero-length one falls back to (1,0); bars and barbs reach 5 units. For (0,0) to
     * (10,0): bar (0,5)-(0,-5), barbs from (0,0) to (5,5) and (5,-5), mirrored at x=10.
     */
    static void drawArrow(Graphics2D g, double x0, double y0, double x1, double y1) {
        boolean triggered = EdgeRealizer.controlFlag;
        g.draw(new Line2D.Double(x0, y0, x1, y1));
        double dirY;
        double dirX;
        direction: {
            if (x0 == x1) {
                dirY = (y0 > y1) ? -1D : 1D;
                dirX = 0D;
                if (!triggered) {
                    break direction;
                }
            }
            if (y0 == y1) {
                dirX = (x0 > x1) ? -1D : 1D;
                dirY = 0D;
                if (!triggered) {
                    break direction;
                }
            }
            dirX = x1 - x0;
            dirY = y1 - y0;
            double length = Math.sqrt(dirX * dirX + dirY * dirY);
            if (length == 0D) {
                dirX = 1D;
                dirY = 0D;
                if (triggered) {
                    dirX /= length;
                    dirY /= length;
                }
            } else {
                dirX /= length;
                dirY /= length;
            }
        }
        double alongX = dirX * 5D;
        double alongY = dirY * 5D;
        // Turning the along vector by 90 degrees gives the perpendicular used for the bars and for
        // spreading the barbs.
        double acrossX = -alongY;
        double acrossY = alongX;
        g.draw(new Line2D.Double(x0 + acrossX, y0 + acrossY, x0 - acrossX, y0 - acrossY));
        g.draw(new Line2D.Double(x0, y0, (x0 + acrossX) + alongX, (y0 + acrossY) + alongY));
        g.draw(new Line2D.Double(x0, y0, (x0 - acrossX) + alongX, (y0 - acrossY) + alongY));
        g.draw(new Line2D.Double(x1 + acrossX, y1 + acrossY, x1 - acrossX, y1 - acrossY));
        g.draw(new Line2D.Double(x1, y1, (x1 + acrossX) - alongX, (y1 + acrossY) - alongY));
        g.draw(new Line2D.Double(x1, y1, (x1 - acrossX) - alongX, (y1 - acrossY) - alongY));
    }

    /**
     * Uses the same geometry as drawArrow but without the end crossbars: only the line and the two
     * barbs at each end are drawn.
     */
    static void drawArrowHeads(Graphics2D g, double x0, double y0, double x1, double y1) {
        boolean triggered = EdgeRealizer.controlFlag;
        g.draw(new Line2D.Double(x0, y0, x1, y1));
        double dirY;
        double dirX;
        direction: {
            if (x0 == x1) {
                dirY = (y0 > y1) ? -1D : 1D;
                dirX = 0D;
                if (!triggered) {
                    break direction;
                }
            }
            if (y0 == y1) {
                dirX = (x0 > x1) ? -1D : 1D;
                dirY = 0D;
                if (!triggered) {
                    break direction;
                }
            }
            dirX = x1 - x0;
            dirY = y1 - y0;
            double length = Math.sqrt(dirX * dirX + dirY * dirY);
            if (length == 0D) {
                dirX = 1D;
                dirY = 0D;
                if (triggered) {
                    dirX /= length;
                    dirY /= length;
                }
            } else {
                dirX /= length;
                dirY /= length;
            }
        }
        double alongX = dirX * 5D;
        double alongY = dirY * 5D;
        double acrossX = -alongY;
        double acrossY = alongX;
        g.draw(new Line2D.Double(x0, y0, (x0 + acrossX) + alongX, (y0 + acrossY) + alongY));
        g.draw(new Line2D.Double(x0, y0, (x0 - acrossX) + alongX, (y0 - acrossY) + alongY));
        g.draw(new Line2D.Double(x1, y1, (x1 + acrossX) - alongX, (y1 + acrossY) - alongY));
        g.draw(new Line2D.Double(x1, y1, (x1 - acrossX) - alongX, (y1 - acrossY) - alongY));
    }

    /**
     * True when the realizer's bounding box overlaps the view's visible rectangle.
     */
    protected boolean intersectsView(EdgeRealizer realizer) {
        return view.getVisibleRect().intersects(realizer.getX(), realizer.getY(),
                realizer.getWidth(), realizer.getHeight());
    }

    /**
     * Only the two points decide the result: the segment between them is tested against the
     * visible rectangle.
     */
    protected boolean intersectsSegment(GraphItem item, graph.geom.Position point1, graph.geom.Position point2) {
        return view.getVisibleRect().intersectsLine(point1.x, point1.y, point2.x, point2.y);
    }

    /*
     * Adds to unvisited every node of the graph that is neither in items nor a
     * visible tree ancestor of an included node in items.
     */
    protected void collectUnvisited(Collection items, Collection unvisited) {
        boolean triggered = EdgeRealizer.controlFlag;
        Graph graph = view.getGraph();
        app.tree.TreeGraphView treeView = graph.getTreeView();
        Set set = new HashSet();
        collect: {
            // Without a tree view only the items themselves are kept out of unvisited.
            if (treeView != null) {
                Iterator iterator = items.iterator();
                nodes: while (true) {
                    boolean flag = iterator.hasNext();
                    walk: while (flag) {
                        app.reflect.Node node = (app.reflect.Node) iterator.next();
                        boolean included = graph.includes(node);
                        if (triggered) {
                            break collect;
                        }
                        // A node the graph does not include contributes no ancestors.
                        if (!included) {
                            continue nodes;
                        }
                        app.reflect.Node parent = treeView.getParent(node);
                        do {
                            if (parent == null) {
                                continue nodes;
                            }
                            flag = isEdgeVisible(parent);
                            if (triggered) {
                                continue walk;
                            }
                            // The climb stops at the first hidden ancestor, so nodes above it can
                            // end up unvisited, and at an ancestor already in set, whose chain was
                            // walked before. Example: item c with visible parent b and hidden
                            // grandparent a puts b and c in set, so a is added to unvisited.
                            if (!flag || !set.add(parent)) {
                                continue nodes;
                            }
                            parent = treeView.getParent(parent);
                        } while (!triggered);
                        break;
                    }
                    break;
                }
            }
            // Items join the set whether or not the graph includes them.
            set.addAll(items);
        }
        // unvisited is appended to in cursor order and is not cleared first.
        app.reflect.NodeCursor cursor = graph.nodes();
        while (cursor.hasMore()) {
            app.reflect.Node node = cursor.current();
            if (!set.contains(node)) {
                unvisited.add(node);
            }
            cursor.advance();
            if (triggered) {
                break;
            }
        }
    }

    /**
     * Visibility comes from the tree info of the node's realizer: missing tree info counts as
     * hidden, and a view without a graph treats every node as visible.
     */
    private boolean isEdgeVisible(app.reflect.Node node) {
        Graph graph = view.getGraph();
        if (graph != null) {
            graph.ui.tree.TreeNodeInfo treeInfo = graph.getRealizer(node).getTreeInfo();
            return (treeInfo != null && treeInfo.isVisible());
        } else {
            return true;
        }
    }

    public double getHitRadius() {
        return hitRadius;
    }

    public void setHitRadius(double radius) {
        hitRadius = radius;
    }

    /**
     * Extra handlers and the last deltas are left unchanged.
     */
    public void reset() {
        clearListeners();
        if (view != null) {
            view.removeDrawable(getHelper());
        }
        selectedItems = Collections.EMPTY_LIST;
        anchor = graph.geom.Position.ORIGIN;
    }

    protected void repaintView() {
        getView().refresh(getHelper());
    }

    /**
     * Empties the selection without touching listeners, the anchor or the helper.
     */
    public void clearRoute() {
        selectedItems = Collections.EMPTY_LIST;
    }

    public void clearExtraHandlers() {
        extraHandlers.clear();
    }

    public void addExtraHandler(BracketBase handler) {
        extraHandlers.add(handler);
    }

    protected List getExtraHandlers() {
        return extraHandlers;
    }

    public void setAnchor(graph.geom.Position point) {
        anchor = point;
    }

    public graph.geom.Position getAnchor() {
        return anchor;
    }

    List getSelectedItems() {
        return selectedItems;
    }

    /**
     * Package-level accessors that read a given router's private fields directly.
     */
    static Color backgroundOf(EdgeRouter2 router) {
        return router.backgroundColor;
    }

    static List selectedItemsOf(EdgeRouter2 router) {
        return router.selectedItems;
    }

    static boolean enabledOf(EdgeRouter2 router) {
        return router.enabled;
    }

    static graph.geom.Position anchorOf(EdgeRouter2 router) {
        return router.anchor;
    }

    static double deltaXOf(EdgeRouter2 router) {
        return router.deltaX;
    }

    static double deltaYOf(EdgeRouter2 router) {
        return router.deltaY;
    }
}
