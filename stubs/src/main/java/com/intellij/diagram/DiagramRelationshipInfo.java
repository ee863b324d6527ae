// Stand-in for the diagrams plug-in (host, not rebuilt): how an edge is drawn: arrows, line type and labels.
package com.intellij.diagram;

import com.intellij.diagram.presentation.DiagramLineType;

import java.awt.Shape;
import java.awt.geom.GeneralPath;
import java.awt.geom.Path2D;

public interface DiagramRelationshipInfo {
  Shape NONE = null;
  Shape DELTA = shape(new float[][]{{0, 0}, {-10, -6}, {-10, 6}});
  Shape DIAMOND = shape(new float[][]{{0, 0}, {-7, -4}, {-14, 0}, {-7, 4}});
  Shape ANGLE = shape(new float[][]{{-8, -5}, {0, 0}, {-8, 5}});

  private static Shape shape(float[][] points) {
    GeneralPath p = new GeneralPath(Path2D.WIND_NON_ZERO);
    p.moveTo(points[0][0], points[0][1]);
    for (int i = 1; i < points.length; i++) p.lineTo(points[i][0], points[i][1]);
    p.closePath();
    return p;
  }

  default Shape getStartArrow() { return NONE; }
  default Shape getSourceArrow() { return getStartArrow(); }
  default Shape getEndArrow() { return NONE; }
  default DiagramLineType getLineType() { return DiagramLineType.SOLID; }
  default Label getUpperCenterLabel() { return null; }
  default Label getUpperSourceLabel() { return null; }
  default Label getUpperTargetLabel() { return null; }
  default String getName() { return toString(); }

  interface Label {
    String getText();
  }

  class ColoredLabel implements Label {
    private final String myText;
    public ColoredLabel(String text) { myText = text; }
    @Override public String getText() { return myText; }
    @Override public String toString() { return myText; }
  }
}
