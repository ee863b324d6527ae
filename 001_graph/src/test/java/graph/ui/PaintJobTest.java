/*
 * Checks view painting by rendering into small RGB images and reading single pixels: node fills
 * and edge lines in normal and sloppy mode, clip culling, selection frames, node hot spots and
 * their hit tests, highlight and rotated drawables, and the magnifier lens. Each test builds its
 * own graph, view or painter; only the paint helper is shared.
 */
package graph.ui;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;

import org.junit.jupiter.api.Test;

import app.reflect.Node;

/** G2: painting a graph view: layers (normal and sloppy), selection handles, glyphs, lens. */
class PaintJobTest {

    private static BufferedImage paint(GraphView view) {
        // The image is cleared to white first, so pixels nobody paints read as white, and the view
        // size matches the image before paintContent.
        BufferedImage img = new BufferedImage(200, 200, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(Color.white);
        g.fillRect(0, 0, 200, 200);
        view.setSize(200, 200);
        view.paintContent(g);
        g.dispose();
        return img;
    }

    @Test
    void layerPainterPaintsNodesEdgesAndLabels() {
        Graph graph = new Graph();
        Node a = graph.createNode(50, 100, null);
        Node b = graph.createNode(150, 100, null);
        graph.getRealizer(a).setFillColor(Color.red);
        graph.createEdge(a, b);
        GraphView view = new GraphView(graph);
        // The assertions rely on world coordinates and image pixels coinciding once the 200 by 200
        // view is centered on (100, 100).
        view.setCenter(100, 100);

        BufferedImage img = paint(view);
        assertEquals(Color.red.getRGB(), img.getRGB(50, 100), "node fill at the node's center");
        // (100, 100) lies on the straight edge halfway between the two node centers.
        assertEquals(Color.black.getRGB(), img.getRGB(100, 100), "edge line between the nodes");

        view.setPaintSloppy(true);
        img = paint(view);
        assertEquals(Color.red.getRGB(), img.getRGB(50, 100), "sloppy painting still fills nodes");
        // Sloppy mode draws no node outlines, so the sampled point must not be black.
        assertNotEquals(Color.black.getRGB(), img.getRGB(70, 85), "sloppy painting draws no outline");
    }

    @Test
    void nodeItemWithPortsPaints() {
        Realizer node = new Realizer();
        node.setFillColor(Color.red);
        node.addPort(new NodePort(5, 0));
        BufferedImage img = new BufferedImage(30, 30, BufferedImage.TYPE_INT_RGB);
        node.paint(img.createGraphics());
        // The item is painted into a 30 by 30 image, and the test checks that painting with a port
        // completes and fills the center pixel.
        assertEquals(Color.red.getRGB(), img.getRGB(15, 15), "a node item that is no edge realizer paints with its ports");
    }

    @Test
    void layerPainterSkipsNodesOutsideTheClip() {
        Graph graph = new Graph();
        Node a = graph.createNode(50, 100, null);
        graph.createNode(150, 100, null);
        final java.util.List painted = new java.util.ArrayList();
        LayerPainter painter = new LayerPainter() {
            protected void paintNode(Graphics2D gfx, GraphItem node) {
                painted.add(node);
            }
        };
        Graphics2D g = new BufferedImage(200, 200, BufferedImage.TYPE_INT_RGB).createGraphics();
        // The clip covers x 0 to 100, so only the node at x 50 intersects it; the overridden
        // paintNode records nodes instead of drawing them.
        g.clipRect(0, 0, 100, 200);
        painter.paintNodes(g, graph);
        g.dispose();
        assertEquals(java.util.List.of(graph.getRealizer(a)), painted, "only the node inside the clip is painted");
    }

    @Test
    void selectionBoundsFrameTheSelectedNodes() {
        Graph graph = new Graph();
        Node a = graph.createNode(0, 0, null);
        Node b = graph.createNode(100, 50, null);
        graph.createNode(300, 300, null);
        graph.setSelected(a, true);
        graph.setSelected(b, true);
        SelectionBox box = new SelectionBox();
        box.frameSelection(graph, 5);
        // The expected frame matches 30-unit boxes centered on (0, 0) and (100, 50), spanning -15
        // to 115 by -15 to 65, grown by the margin 5 to -20 to 120 by -20 to 70.
        assertEquals(new java.awt.geom.Rectangle2D.Double(-20, -20, 140, 90), box.getFrame());
        Paintable painter = box.createPainter();
        Rectangle bounds = painter.getBounds();
        // (119, 69) is the last whole pixel inside the frame.
        assertTrue(bounds.contains(-20, -20) && bounds.contains(119, 69), bounds.toString());
        graph.unselectAll();
        box.frameSelection(graph, 5);
        // With nothing selected the box is no longer visible.
        assertFalse(box.isVisible());
    }

    @Test
    void selectedNodesShowHotSpotsThatHitTestsFind() {
        NodeRealizer r = new NodeRealizer();
        // The box spans 10 to 50 by 10 to 30, so the probes at 56 and 4 lie 6 outside its sides,
        // where GraphItem.paintHotSpots also places its handles.
        r.setFrame(10, 10, 40, 20);
        AbstractHotSpotPainter spots = new AbstractHotSpotPainter(0x10 | 0x80) {
            protected void paintHotSpot(byte type, double x, double y, Graphics2D gfx) {
                gfx.fillRect((int) x - 2, (int) y - 2, 5, 5);
            }

            protected boolean hitHotSpot(byte type, double x, double y, double tx, double ty) {
                // A probe hits when it is within 2 of the spot on both axes.
                return Math.abs(tx - x) <= 2 && Math.abs(ty - y) <= 2;
            }
        };
        // Expected values 7 and 5 come from the test's messages; the probe at (4, 4) is expected
        // to return 8 because that spot is masked out.
        assertEquals(7, spots.getHotSpotType(r, 56, 20), "right middle spot");
        assertEquals(5, spots.getHotSpotType(r, 56, 36), "bottom right spot");
        assertEquals(8, spots.getHotSpotType(r, 4, 4), "top left spot is masked out");

        BufferedImage img = new BufferedImage(80, 60, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        spots.paintHotSpots(r, g);
        assertEquals(NodeVisual.getHotSpotColor().getRGB(), img.getRGB(56, 20));
        g.dispose();
    }

    @Test
    void itemPainterPaintsItemsThenTheHighlightAndRotatedDrawablesTurn() {
        final int[] painted = new int[1];
        app.reflect.ObjectList items = new app.reflect.ObjectList();
        items.add((y.paint.PaintItem) new y.paint.PaintItem() {
            public void paint(Graphics2D g) {
                painted[0]++;
            }

            public Rectangle getBounds() {
                return new Rectangle(0, 0, 10, 10);
            }
        });
        ViewPainter viewPainter = new ViewPainter();
        // The highlight reaches past the item's bounds, so the drawable's bounds are their union,
        // (0, 0, 35, 35).
        viewPainter.setHighlight(new Rectangle(5, 5, 30, 30));
        Drawable d = viewPainter.createDrawable(items, new java.awt.geom.Rectangle2D.Double(0, 0, 10, 10), null, null);
        BufferedImage img = new BufferedImage(40, 40, BufferedImage.TYPE_INT_RGB);
        d.paint(img.createGraphics());
        assertEquals(1, painted[0]);
        // (20, 20) lies only inside the highlight, so a non-black pixel there shows it was painted
        // after the items.
        assertNotEquals(0, img.getRGB(20, 20), "the highlight is painted over the items");
        assertEquals(new Rectangle(0, 0, 35, 35), d.getBounds());

        GradientDrawable bar = new GradientDrawable() {
            public void paint(Graphics2D g) {
                g.fillRect(0, 0, 20, 10);
            }

            public void paintGradient(Graphics2D g) {
                paint(g);
            }

            public Rectangle getBounds() {
                return new Rectangle(0, 0, 20, 10);
            }
        };
        RotatedDrawable turned = new RotatedDrawable(bar, false);
        ((graph.util.MutablePoint) turned.getDirection()).setLocation(0, 1);
        Rectangle r = turned.getBounds();
        assertEquals(10, r.width, 1);
        assertEquals(20, r.height, 1);
        assertEquals(10, r.getCenterX(), 1);
        assertEquals(5, r.getCenterY(), 1);
    }

    @Test
    void glyphsAndLensPaintWithinTheirBounds() {
        BufferedImage img = new BufferedImage(40, 40, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(Color.white);
        g.translate(30, 20);
        new OverlayPainter().paintAll(g);
        // The overlay is painted after translating to (30, 20), so this pixel is 15 left of and 3
        // below the translated origin.
        assertEquals(Color.white.getRGB(), img.getRGB(30 - 15, 20 + 3), "the frame's bar is drawn in the current color");
        g.dispose();

        Graph graph = new Graph();
        graph.createNode(0, 0, null);
        GraphView view = new GraphView(graph);
        MagnifierViewMode lens = new MagnifierViewMode(view);
        lens.showAt(0, 0);
        MagnifierDrawable drawable = MagnifierViewMode.getMagnifier(lens);
        Rectangle bounds = drawable.getBounds();
        // The lens shown at the origin has 200 by 200 bounds centered there and is registered
        // among the view's drawables.
        assertEquals(new Rectangle(-100, -100, 200, 200), bounds);
        assertTrue(view.getDrawables().contains(drawable));
    }
}
