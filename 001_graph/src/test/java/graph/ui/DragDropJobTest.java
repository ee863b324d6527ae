/*
 * Tests node drag and drop: FlavorRegistry wraps a realizer in a Transferable,
 * LocalTransferHandler and RemoteTransferHandler turn a transfer back into a realizer, dropNode
 * places a node in a view's graph, and Owner's port handler tracks a point on a node's outline.
 */
package graph.ui;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;

import org.junit.jupiter.api.Test;

import app.reflect.Node;

/** G4: drag and drop of nodes: the transferable, local and remote readers, ports, the drop itself. */
class DragDropJobTest {

    @Test
    void localDragCarriesACopyOfTheRealizer() throws Exception {
        NodeRealizer template = new NodeRealizer();
        template.setSize(60, 30);
        template.setLabelText("New");
        Transferable t = FlavorRegistry.createTransferable(template);
        assertTrue(t.isDataFlavorSupported(FlavorRegistry.getDataFlavor()));
        // The transferable offers the registry's flavor, while a request for the string flavor
        // throws.
        assertThrows(UnsupportedFlavorException.class, () -> t.getTransferData(DataFlavor.stringFlavor));

        FlavorRegistry registry = new FlavorRegistry(true);
        EdgeRealizer dropped = (EdgeRealizer) new LocalTransferHandler(registry).convert(t);
        // The local handler returns a copy, not the template itself, with label and width carried
        // over.
        assertNotSame(template, dropped);
        assertEquals("New", dropped.getLabelText());
        assertEquals(60, dropped.getWidth());
    }

    @Test
    void remoteDragTurnsTextIntoANodeLabel() {
        FlavorRegistry registry = new FlavorRegistry(false);
        EdgeRealizer dropped = (EdgeRealizer) new RemoteTransferHandler(registry).convert(new StringSelection("from outside"));
        assertEquals("from outside", dropped.getLabelText());
        // Text converts only through the remote handler; the local one returns null for a
        // StringSelection.
        assertNull(new LocalTransferHandler(registry).convert(new StringSelection("x")), "text is no local data");
    }

    @Test
    void dropCreatesTheNodeAtThePointAndSelectsIt() {
        Graph graph = new Graph();
        GraphView view = new GraphView(graph);
        FlavorRegistry registry = new FlavorRegistry();
        NodeRealizer r = new NodeRealizer();
        // dropNode reports true and creates the node centered on (40, 50); after dropCompleted the
        // new node is selected.
        assertTrue(registry.dropNode(view, r, 40, 50));
        registry.dropCompleted(view);
        Node n = graph.nodes().node();
        assertEquals(40, graph.getCenterX(n), 1e-9);
        assertEquals(50, graph.getCenterY(n), 1e-9);
        assertTrue(graph.isSelected(n));
        assertFalse(registry.dropNode(new AnimationHost(), new NodeRealizer(), 0, 0), "a host without graph takes no drop");
    }

    @Test
    void portHandlerMarksTheOutlinePointTowardThePointer() {
        Graph graph = new Graph();
        Node n = graph.createNode(0, 0, null);
        graph.getRealizer(n).setSize(40, 20);
        graph.getRealizer(n).setCenter(0, 0);
        GraphView view = new GraphView(graph);
        Owner owner = new Owner();
        Owner.PortMarker marker = (Owner.PortMarker) owner.createPortHandler();
        // The node is 40 by 20 around (0, 0), so its right edge is at x 20; a pointer at (10, 0)
        // lies right of center, and the marked point is (20, 0) on that edge.
        owner.updatePort(view, 10, 0, marker);
        assertEquals(20, marker.getPoint().getX(), 0.01);
        assertEquals(0, marker.getPoint().getY(), 0.01);
        owner.updatePort(view, 100, 100, marker);
        assertNull(marker.getPoint(), "no node, no port");
    }
}
