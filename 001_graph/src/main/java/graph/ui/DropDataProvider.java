/*
 * Separates reading data from drag and drop events from deciding whether to accept them; drag
 * events cover hovering, drop events the final drop.
 */
package graph.ui;

import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;

/** Reads the dragged data (a realizer) from drag and drop events, and tells which events it accepts. */
public interface DropDataProvider {

    Object fromDragEvent(DropTargetDragEvent event);

    Object fromDropEvent(DropTargetDropEvent event);

    boolean isDragAccepted(DropTargetDragEvent event);

    boolean isDropAccepted(DropTargetDropEvent event);
}
