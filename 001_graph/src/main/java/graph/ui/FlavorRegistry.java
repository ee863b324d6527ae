/*
 * Turns drops on a graph view into new nodes. install attaches a DropTarget whose DropHandler
 * shares this registry's owner, snap-line manager and data provider. The provider, chosen at
 * construction, decides whether realizers are read from the local flavor or text is read from the
 * string flavor. The reading methods turn a transferable into a realizer or null. dropNode centers
 * that realizer and creates the node, remembering it, and dropCompleted must follow to select that
 * node and repaint the host.
 */
package graph.ui;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;

import y.geom.Location;

/**
 * Drag and drop of nodes into views. Within this program a realizer travels (local flavor); from
 * other programs a text travels and becomes the label of a new node (remote flavor). Drops may
 * show a preview, snap and connect to ports.
 */
public class FlavorRegistry {

    static Class dragEventClass;

    /**
     * Built once when the class loads; if the flavor cannot be built, the class fails to
     * initialize.
     */
    private static final DataFlavor LOCAL_FLAVOR = createLocalFlavor();

    /** Client property of a host: the location of the last drop at a port. */
    public static final String DROP_LOCATION = "FlavorRegistry.dropLocation";

    public boolean previewEnabled = true;
    public boolean snappingEnabled;
    private boolean portMode;
    private final Owner owner = new Owner();
    private final SnapLineManager dragSupport = new SnapLineManager();
    private DropDataProvider dataProvider;
    private Object lastDropped;

    public FlavorRegistry() {
        this(true);
    }

    /** A registry for drags within this program (local) or from other programs (remote). */
    public FlavorRegistry(boolean local) {
        // The cast gives both branches of the conditional one type; local is what the no-argument
        // constructor picks.
        dataProvider = local ? (DropDataProvider) new LocalTransferHandler(this) : new RemoteTransferHandler(this);
    }

    private static DataFlavor createLocalFlavor() {
        try {
            // A JVM-local flavor hands over the TransferSource object itself rather than a
            // serialized copy, so it matches only drags started in this same virtual machine.
            return new DataFlavor(DataFlavor.javaJVMLocalObjectMimeType + ";class=" + TransferSource.class.getName());
        } catch (ClassNotFoundException e) {
            // DataFlavor reports an unloadable representation class this way; wrapping it makes it
            // unchecked so the static initializer can call this method.
            throw new IllegalStateException(e);
        }
    }

    static Class classForName(String name) throws ClassNotFoundException {
        return Class.forName(name);
    }

    /** The flavor of the data that travels within this program. */
    public static DataFlavor getDataFlavor() {
        // Returns the same flavor object as getLocalFlavor.
        return LOCAL_FLAVOR;
    }

    public static DataFlavor getLocalFlavor() {
        return LOCAL_FLAVOR;
    }

    public static DataFlavor getRemoteFlavor() {
        return DataFlavor.stringFlavor;
    }

    /** A transferable carrying a realizer, for drag sources and clipboards. */
    public static Transferable createTransferable(EdgeRealizer realizer) {
        // The realizer is wrapped in a TransferSource, which readLocal later asks for a realizer
        // through createRealizer.
        return new DataTransferable(new TransferSource(realizer));
    }

    /** Makes the view a drop target for this registry. */
    public DropTarget install(GraphView view) {
        // The DropTarget constructor registers the target on the view. Each call creates a fresh
        // DropHandler, but all of them share this registry's state, including the node dropped
        // last.
        return new DropTarget(view, new DropHandler(this, view));
    }

    static boolean supportsDragFlavor(DropTargetDragEvent event, DataFlavor flavor) {
        return event.isDataFlavorSupported(flavor);
    }

    static boolean supportsDropFlavor(DropTargetDropEvent event, DataFlavor flavor) {
        return event.isDataFlavorSupported(flavor);
    }

    static DropDataProvider getDataProvider(FlavorRegistry registry) {
        return registry.dataProvider;
    }

    static SnapLineManager getDragSupport(FlavorRegistry registry) {
        return registry.dragSupport;
    }

    Owner getOwner() {
        return owner;
    }

    public boolean isPortMode() {
        return portMode;
    }

    public void setPortMode(boolean portMode) {
        this.portMode = portMode;
    }

    /** A drop may connect to a port only where there is a graph. */
    static boolean acceptsDrop(AnimationHost host) {
        // Returns false for a host with no graph; dropNode and dropCompleted check the same
        // condition.
        return host.getGraph() != null;
    }

    static void setDropLocation(AnimationHost host, Location location) {
        // Stored on the host under the DROP_LOCATION key.
        host.putClientProperty(DROP_LOCATION, location);
    }

    /** Reads the realizer of a local drag. */
    Object readLocal(Transferable transferable) {
        try {
            // Any failure makes the result null instead of an exception: an unsupported flavor, an
            // I/O error, or data that is not a TransferSource.
            return ((TransferSource) transferable.getTransferData(getLocalFlavor())).createRealizer();
        } catch (Exception e) {
            return null;
        }
    }

    /** Reads the text of a remote drag and makes a node realizer with it as label. */
    Object readRemote(Transferable transferable) {
        try {
            String text = (String) transferable.getTransferData(getRemoteFlavor());
            NodeRealizer r = new NodeRealizer();
            // Width grows by 8 per character with a floor of 30, and height stays 30: a
            // 5-character text gives 40 by 30, a 2-character text gives 30 by 30.
            r.setSize(Math.max(30, text.length() * 8), 30);
            r.setLabelText(text);
            return r;
        } catch (Exception e) {
            // A null text fails at length() and lands here too, so callers see null for every
            // unreadable drag.
            return null;
        }
    }

    /** Creates a node with the realizer, centered at (x, y), in the host's graph. */
    boolean dropNode(AnimationHost host, EdgeRealizer realizer, double x, double y) {
        Graph graph = host.getGraph();
        if (graph == null) {
            return false;
        }
        // Centering comes before createNode so the node is created already in place.
        realizer.setCenter(x, y);
        // Kept for dropCompleted, which selects it.
        lastDropped = graph.createNode(realizer);
        return true;
    }

    /** The drop is done: the new node is selected and the host repainted. */
    void dropCompleted(AnimationHost host) {
        Graph graph = host.getGraph();
        // The selection is replaced only when the remembered object is a Node; the host is
        // repainted in every case.
        if (graph != null && lastDropped instanceof app.reflect.Node) {
            graph.unselectAll();
            graph.setSelected((app.reflect.Node) lastDropped, true);
        }
        host.refresh();
    }
}
