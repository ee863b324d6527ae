/*
 * Holds the relationship styles drawn between Python class nodes. Subclassing uses a solid line
 * with a delta arrow, and interfaces use a dashed line with a delta arrow. Instance-of links use a
 * dashed line with an open angle arrow and the label "isinstanceof".
 */
package com.intellij.python.uml.python;

import com.intellij.diagram.DiagramRelationshipInfo;
import com.intellij.diagram.DiagramRelationshipInfoAdapter;
import com.intellij.diagram.presentation.DiagramLineType;

import java.awt.Shape;
import java.awt.geom.GeneralPath;

public final class PyUmlRelationships {
  /**
   * Builds an open V whose tip is at the origin, with arms reaching 8 units back and 5 units to
   * either side. The path is never closed, so it draws as an angle rather than a filled triangle.
   */
  private static Shape getAngleArrow() {
    GeneralPath shape = new GeneralPath();
    shape.moveTo(-8f,-5f);
    shape.lineTo(0f,0f);
    shape.lineTo(-8f,5f);
    return shape;
  }
  public static final DiagramRelationshipInfo SUBCLASS =
    new DiagramRelationshipInfoAdapter.Builder().setName("REALIZATION").setSourceArrow(DiagramRelationshipInfo.DELTA).create();

  public static final DiagramRelationshipInfo INSTANCEOF =
    new DiagramRelationshipInfoAdapter.Builder().setName("INSTANCEOF").setLineType(DiagramLineType.DASHED).setSourceArrow(getAngleArrow()).setUpperTargetLabel("isinstanceof").setUpperSourceLabel("").create();

  /**
   * Has the same name and arrow as SUBCLASS; only the dashed line sets it apart.
   */
  public static final DiagramRelationshipInfo INTERFACE =
    new DiagramRelationshipInfoAdapter.Builder().setName("REALIZATION").setSourceArrow(DiagramRelationshipInfo.DELTA).setLineType(DiagramLineType.DASHED).create();
}
