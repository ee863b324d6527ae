// Stand-in for the diagrams plug-in (host, not rebuilt): relationship infos given by name, arrows, line type and labels.
package com.intellij.diagram;

import com.intellij.diagram.presentation.DiagramLineType;

import java.awt.Shape;

public class DiagramRelationshipInfoAdapter implements DiagramRelationshipInfo {
  private final String myName;
  private final DiagramLineType myLineType;
  private final Shape mySourceArrow, myTargetArrow;
  private final String mySourceLabel, myTargetLabel, myCenterLabel;

  public DiagramRelationshipInfoAdapter(String name) { this(name, DiagramLineType.SOLID, null, null, null, null, null); }
  private DiagramRelationshipInfoAdapter(String name, DiagramLineType lineType, Shape sourceArrow, Shape targetArrow,
                                         String sourceLabel, String targetLabel, String centerLabel) {
    myName = name; myLineType = lineType; mySourceArrow = sourceArrow; myTargetArrow = targetArrow;
    mySourceLabel = sourceLabel; myTargetLabel = targetLabel; myCenterLabel = centerLabel;
  }
  @Override public String getName() { return myName; }
  @Override public DiagramLineType getLineType() { return myLineType; }
  @Override public Shape getStartArrow() { return mySourceArrow; }
  @Override public Shape getEndArrow() { return myTargetArrow; }
  private static Label label(String s) { return s == null ? null : new ColoredLabel(s); }
  @Override public Label getUpperSourceLabel() { return label(mySourceLabel); }
  @Override public Label getUpperTargetLabel() { return label(myTargetLabel); }
  @Override public Label getUpperCenterLabel() { return label(myCenterLabel); }
  @Override public String toString() { return myName; }

  public static class Builder {
    private String myName = "";
    private DiagramLineType myLineType = DiagramLineType.SOLID;
    private Shape mySourceArrow, myTargetArrow;
    private String mySourceLabel, myTargetLabel, myCenterLabel;
    public Builder setName(String name) { myName = name; return this; }
    public Builder setLineType(DiagramLineType lineType) { myLineType = lineType; return this; }
    public Builder setSourceArrow(Shape arrow) { mySourceArrow = arrow; return this; }
    public Builder setTargetArrow(Shape arrow) { myTargetArrow = arrow; return this; }
    public Builder setUpperSourceLabel(String label) { mySourceLabel = label; return this; }
    public Builder setUpperTargetLabel(String label) { myTargetLabel = label; return this; }
    public Builder setUpperCenterLabel(String label) { myCenterLabel = label; return this; }
    public DiagramRelationshipInfo create() {
      return new DiagramRelationshipInfoAdapter(myName, myLineType, mySourceArrow, myTargetArrow, mySourceLabel, myTargetLabel, myCenterLabel);
    }
  }
}
