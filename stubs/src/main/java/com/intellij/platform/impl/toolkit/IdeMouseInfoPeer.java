// Stand-in for the host IDE's remote toolkit (not rebuilt): where the (remote) mouse is and which component is under it.
package com.intellij.platform.impl.toolkit;

import javax.swing.SwingUtilities;
import java.awt.Component;
import java.awt.Point;
import java.awt.Window;
import java.awt.event.MouseEvent;

public class IdeMouseInfoPeer {
  private static volatile Component ourComponentUnderCursor;

  /** Keeps the deepest component of [window] under the event's point. */
  public static void processMouseEvent(MouseEvent e, Window window) {
    Point p = SwingUtilities.convertPoint(e.getComponent(), e.getPoint(), window);
    ourComponentUnderCursor = e.getID() == MouseEvent.MOUSE_EXITED ? null : SwingUtilities.getDeepestComponentAt(window, p.x, p.y);
  }

  public static Component getComponentUnderCursor() { return ourComponentUnderCursor; }
}
