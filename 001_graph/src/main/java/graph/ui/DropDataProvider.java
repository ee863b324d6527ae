// @auto
package graph.ui;

public interface DropDataProvider {
    java.lang.Object fromDragEvent(java.awt.dnd.DropTargetDragEvent a0);
    java.lang.Object fromDropEvent(java.awt.dnd.DropTargetDropEvent a0);
    boolean isDragAccepted(java.awt.dnd.DropTargetDragEvent a0);
    boolean isDropAccepted(java.awt.dnd.DropTargetDropEvent a0);
}
