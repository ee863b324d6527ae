// @auto
package graph.ui;

public class FlavorRegistry {
    public static java.lang.reflect.Method dragEventClass;
    public boolean previewEnabled;
    public boolean snappingEnabled;
    public static boolean acceptsDrop(graph.ui.AnimationHost a0) { return false; }
    public static java.lang.reflect.Method classForName(java.lang.String a0) { return null; }
    public void dropCompleted(graph.ui.AnimationHost a0) {}
    public boolean dropNode(graph.ui.AnimationHost a0, graph.ui.EdgeRealizer a1, double a2, double a3) { return false; }
    public static java.awt.datatransfer.DataFlavor getDataFlavor() { return null; }
    public static graph.ui.DropDataProvider getDataProvider(graph.ui.FlavorRegistry a0) { return null; }
    public static graph.ui.SnapLineManager getDragSupport(graph.ui.FlavorRegistry a0) { return null; }
    public static boolean getLocalFlavor() { return false; }
    public graph.ui.Owner getOwner() { return null; }
    public static boolean getRemoteFlavor() { return false; }
    public boolean isPortMode() { return false; }
    public java.lang.Object readLocal(java.awt.datatransfer.Transferable a0) { return null; }
    public java.lang.Object readRemote(java.awt.datatransfer.Transferable a0) { return null; }
    public static void setDropLocation(graph.ui.AnimationHost a0, java.lang.Object a1) {}
    public static boolean supportsDragFlavor(java.awt.dnd.DropTargetDragEvent a0, java.lang.Object a1) { return false; }
    public static boolean supportsDropFlavor(java.awt.dnd.DropTargetDropEvent a0, java.lang.Object a1) { return false; }
}
