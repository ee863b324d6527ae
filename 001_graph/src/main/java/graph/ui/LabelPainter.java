/*
 * Contract for painting a TextLabel onto a Graphics2D in three forms, and for reporting the
 * label's box and bounds as OrientedBox values.
 */
package graph.ui;

import graph.geom.OrientedBox;

import java.awt.Graphics2D;

public interface LabelPainter {
  void paint(TextLabel label, Graphics2D g);

  void paint(TextLabel label, Graphics2D g, double dx, double dy, double sx,
             double sy);

  void paintAt(TextLabel label, Graphics2D g, double lx, double ly, double width,
               double height);

  OrientedBox getLabelBox(TextLabel label);

  OrientedBox getLabelBounds(TextLabel label);
}
