// Stand-in for the host IDE's API (not rebuilt): a point relative to a component.
package com.intellij.ui.awt;

import java.awt.Component;
import java.awt.Point;
import java.awt.event.MouseEvent;

public class RelativePoint {
  private final Component myComponent;
  private final Point myPoint;
  public RelativePoint(MouseEvent event) { this(event.getComponent(), event.getPoint()); }
  public RelativePoint(Component component, Point point) { myComponent = component; myPoint = point; }
  public Component getComponent() { return myComponent; }
  public Point getPoint() { return myPoint; }
}
