/*
 * Tests NodeRealizerRegistry and StyleRegistry, port placement and its stream form, and hyperlink
 * activation in text labels. Both registries come from getInstance and are shared, so a name
 * registered in one test stays for later tests until removed.
 */
package graph.ui;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Map;

import javax.swing.event.HyperlinkEvent;

import org.junit.jupiter.api.Test;

import app.reflect.Edge;
import app.reflect.Node;
import y.io.UnsupportedVersionException;

/** G9: realizer and style registries, ports, label hyperlinks. */
class RegistryJobTest {

    @Test
    void realizerConfigurationsAreFoundByTheirReadableKeyTypes() {
        NodeRealizerRegistry registry = NodeRealizerRegistry.getInstance();
        Map config = registry.newMap();
        // A configuration maps an interface class to an implementation, here a BoundsProvider that
        // sizes the realizer to 77 by 33.
        BoundsProvider bounds = r -> r.setSize(77, 33);
        config.put(BoundsProvider.class, bounds);
        registry.register("big", config);
        assertSame(bounds, registry.getConfig("big", BoundsProvider.class));
        // Lookup needs both a known name and a class present in its map; either missing gives
        // null.
        assertNull(registry.getConfig("big", GraphPainter.class));
        assertNull(registry.getConfig("unknown", BoundsProvider.class));

        NodeRealizer r = new NodeRealizer();
        // setConfiguration applies the named configuration at once, so the width is 77, and throws
        // IllegalArgumentException for a name never registered.
        r.setConfiguration("big");
        assertEquals(77, r.getWidth());
        assertEquals("big", r.getConfigName());
        assertThrows(IllegalArgumentException.class, () -> r.setConfiguration("unknown"));
        registry.removeConfig("big");
        assertFalse(registry.getConfigNames().contains("big"));
    }

    @Test
    void stylesNeedPathCalculatorAndBendHandlerAndConfigureTheirHolders() {
        StyleRegistry styles = StyleRegistry.getInstance();
        Map map = styles.createDefaultStyles();
        final StyleHolder[] configured = new StyleHolder[1];
        // The entry under YH.class receives the holder when the style is applied; the array lets
        // the lambda report it back.
        map.put(YH.class, (YH) holder -> configured[0] = holder);
        styles.registerStyle("s", map);
        StyleHolder holder = new StyleHolder(new NodeRealizer());
        styles.applyStyle(holder, "s");
        assertSame(holder, configured[0]);
        assertEquals("s", holder.getStyleName());
        assertTrue(styles.getStyleComponent("s", e.class) instanceof DefaultPathCalculator);

        Map broken = styles.createDefaultStyles();
        // The default map with its Pc.class entry removed is refused by registerStyle, as is
        // applying a name never registered.
        broken.remove(Pc.class);
        assertThrows(IllegalArgumentException.class, () -> styles.registerStyle("broken", broken));
        assertThrows(IllegalArgumentException.class, () -> styles.applyStyle(holder, "missing"));
    }

    @Test
    void portsSitRelativeToTheirNodeAndStoreTheirPlace() throws Exception {
        Graph graph = new Graph();
        Node a = graph.createNode(100, 50, null);
        Node b = graph.createNode(300, 50, null);
        Edge e = graph.createEdge(a, b);
        EdgeRealizer er = graph.getRealizer(e);
        er.getSourcePort().setLocation(10, 5);
        // The port location is an offset from node a's center (100, 50), so (10, 5) places it at
        // (110, 55); (111, 56) is near it but not near the target port at b.
        assertEquals(new graph.geom.Point(110, 55), er.getSourcePort().getPosition());
        assertTrue(er.getSourcePort().isNear(111, 56));
        assertFalse(er.getTargetPort().isNear(111, 56));

        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ObjectOutputStream out = new ObjectOutputStream(bytes);
        // write stores the offset, and read into a new Port gives back x 10 and y 5.
        er.getSourcePort().write(out);
        out.close();
        Port read = new Port();
        read.read(new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())));
        assertEquals(10, read.getX());
        assertEquals(5, read.getY());

        ByteArrayOutputStream bad = new ByteArrayOutputStream();
        ObjectOutputStream badOut = new ObjectOutputStream(bad);
        // A stream starting with byte 9 is rejected by read with UnsupportedVersionException.
        badOut.writeByte(9);
        badOut.close();
        assertThrows(UnsupportedVersionException.class,
            () -> new Port().read(new ObjectInputStream(new ByteArrayInputStream(bad.toByteArray()))));
    }

    @Test
    void labelHyperlinksReachTheListenerWithTheirLabel() throws Exception {
        TextLabel label = new TextLabel("see <a href='http://localhost/'>docs</a>");
        final HyperlinkEvent[] got = new HyperlinkEvent[1];
        // linkActivated wraps the link in a NodeHyperlinkEvent for the label, keeps the
        // LabelEvent's source and reports it as ACTIVATED.
        new HtmlLabelHandler().linkActivated(ev -> got[0] = ev, new LabelEvent("view", label), label,
            new java.net.URL("http://localhost/"), "docs");
        assertTrue(got[0] instanceof NodeHyperlinkEvent);
        assertSame(label, ((NodeHyperlinkEvent) got[0]).getNode());
        assertEquals("view", got[0].getSource());
        assertEquals(HyperlinkEvent.EventType.ACTIVATED, got[0].getEventType());
    }
}
