/*
 * Tests animations and deferred tasks against a GraphView sized 200 by 100: each animation is
 * started, driven by update or setProgress with a fraction from 0 to 1, then finished or ended,
 * restoring state or leaving the view's animation list.
 */
package graph.ui;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Color;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.geom.Point2D;

import org.junit.jupiter.api.Test;

import app.reflect.Edge;
import app.reflect.Node;

/** G6: animated zoom and pan, auto-scroll, ripple and colour fade, overview keys, deferred zoom and refresh. */
class AnimationJobTest {

    private final Graph graph = new Graph();
    private final GraphView view = new GraphView(graph);

    /**
     * JUnit builds a new instance per test, so every test starts from a fresh graph and a view of
     * this size.
     */
    AnimationJobTest() {
        view.setSize(200, 100);
    }

    @Test
    void zoomAnimationMovesFromTheStartToTheTarget() {
        view.setCenter(0, 0);
        PointMoveAnimation move = new PointMoveAnimation(view, 3, new Point2D.Double(100, 40));
        move.start();
        // At fraction 0.5 zoom and center are midway: center (50, 20) is half of the target (100,
        // 40), and zoom 2 lies halfway toward 3.
        move.update(0.5);
        assertEquals(2, view.getZoom(), 1e-9);
        assertEquals(new Point2D.Double(50, 20), view.getCenter());
        move.update(1);
        assertEquals(3, view.getZoom(), 1e-9);
        assertSame(view, move.getTarget());

        // zoomAt with factor 0.5 halves the zoom of 3 to 1.5 and leaves the center on the zoom
        // point (100, 40).
        new ViewHandler(view, false).zoomAt(100, 40, 0.5);
        assertEquals(1.5, view.getZoom(), 1e-9);
        assertEquals(new Point2D.Double(100, 40), view.getCenter(), "the zoom point stays put");
    }

    @Test
    void edgeFadeMakesEdgesTransparentAndRestoresThem() {
        Node a = graph.createNode(0, 0, null);
        Edge e = graph.createEdge(a, a);
        graph.getRealizer(e).setLineColor(Color.blue);
        EdgeFadeAnimation fade = new EdgeFadeAnimation(graph, new Edge[] {e});
        fade.start();
        fade.update(0.5);
        // Halfway the alpha is about 127, half of 255, within a tolerance of 1; finish puts back
        // the full blue.
        assertEquals(127, graph.getRealizer(e).getLineColor().getAlpha(), 1);
        fade.update(1);
        assertEquals(0, graph.getRealizer(e).getLineColor().getAlpha());
        fade.finish();
        assertEquals(Color.blue, graph.getRealizer(e).getLineColor());

        GraphItem item = graph.getRealizer(a);
        Color fill = item.getColor();
        // The callback from GraphOwner hides an item by making its color fully transparent, and
        // show restores the fill it had.
        VisibilityCallback hide = new GraphOwner(view, null).callbackFor(item);
        hide.hide();
        assertEquals(0, item.getColor().getAlpha());
        hide.show();
        assertEquals(fill, item.getColor());
    }

    @Test
    void rippleGrowsAndEndsItself() {
        AnimationController controller = new AnimationController(view);
        RippleAnimation ripple = new RippleAnimation(controller, view, false);
        ripple.centerX = 10;
        ripple.centerY = 10;
        // The ripple is registered as the controller's active animation before start, and
        // onAnimationEnd both removes it from the view and clears that slot.
        AnimationController.setActive(controller, ripple);
        ripple.start();
        assertEquals(1, view.getAnimations().size());
        ripple.setProgress(1);
        // At full progress the bounds reach 52 on each side of the center (10, 10): -42 + 104 / 2
        // = 10.
        assertEquals(new java.awt.Rectangle(-42, -42, 104, 104), ripple.shape.getBounds(), "full size 50 + 50");
        ripple.onAnimationEnd();
        assertTrue(view.getAnimations().isEmpty());
        assertNull(controller.getActive());
    }

    @Test
    void autoScrollOverviewKeysAndDeferredTasksMoveTheView() throws Exception {
        view.setCenter(0, 0);
        ScrollController scroll = new ScrollController(view);
        // x 199 is the last column of the 200-wide view, so the drag is at its right border and
        // step moves the center right.
        scroll.dragged(new MouseEvent(view, MouseEvent.MOUSE_DRAGGED, 0, 0, 199, 50, 1, false));
        assertTrue(scroll.isScrolling());
        scroll.step();
        assertTrue(view.getCenter().getX() > 0, "dragging at the right border scrolls right");
        scroll.stop();

        Overview overview = new Overview(view);
        // Keyboard navigation is enabled through this client property before the plus key, which
        // takes the zoom to 1.25.
        overview.putClientProperty("Overview.AllowKeyboardNavigation", Boolean.TRUE);
        overview.getKeyListeners()[0].keyPressed(new KeyEvent(overview, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_ADD, '+'));
        assertEquals(1.25, view.getZoom(), 1e-9);

        new ZoomTask(new GraphOwner(view, null), 4).run();
        assertEquals(4, view.getZoom(), 1e-9);
        RefreshHandler refresh = new RefreshHandler(view);
        new ViewRefreshTask(refresh).run();
        assertEquals(1, refresh.getRefreshCount());
    }
}
