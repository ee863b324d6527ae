/*
 * Describes one edge of the entity-relationship diagram. The association type chooses the
 * multiplicity labels drawn at the source and target ends, and the label text is drawn above the
 * middle of the edge. The arrows default to a diamond at the end and none at the start unless the
 * four-argument constructor supplies them. All state is set in the constructors; the getters only
 * report it.
 */
package com.intellij.python.uml;

import com.intellij.diagram.DiagramRelationshipInfoAdapter;

import java.awt.Shape;

import org.jetbrains.annotations.NotNull;

import static com.intellij.python.uml.ERUmlNames.FOREIGN_KEY;
import static com.intellij.python.uml.ERUmlNames.MANY_TO_MANY;
import static com.intellij.python.uml.ERUmlNames.MANY_TO_ONE;
import static com.intellij.python.uml.ERUmlNames.ONE_TO_ONE;

public final class ERUmlRelationships extends DiagramRelationshipInfoAdapter {
  private final String myAssociation;
  private Shape myEndArrow = DIAMOND;
  private Shape myStartArrow = NONE;
  private String myFromLabel = "";
  private String myToLabel = "";
  private final String myLabel;

  public ERUmlRelationships(@NotNull String association, @NotNull String label) {
    super(association);
    myAssociation = association;
    myLabel = label;
    // Must run after myAssociation is assigned, because the switch reads it through
    // getAssociationType; a null association would make the string switch throw.
    initializeArrowLabels();
  }

  public ERUmlRelationships(@NotNull String association, @NotNull String label, Shape start, Shape end) {
    super(association);
    myAssociation = association;
    myLabel = label;
    initializeArrowLabels();
    // Shapes passed here replace the DIAMOND and NONE defaults; this is done after the labels are
    // set, which do not depend on them.
    myStartArrow = start;
    myEndArrow = end;
  }

  @Override
  public @NotNull Label getUpperCenterLabel() {
    return new ColoredLabel(myLabel);
  }

  @Override
  public Shape getStartArrow() {
    return myStartArrow;
  }

  private void initializeArrowLabels() {
    // An association that matches none of the four names leaves both labels empty. For example,
    // FOREIGN_KEY puts "0..*" at the source and "1" at the target, and MANY_TO_ONE does the
    // reverse.
    switch (getAssociationType()) {
      case MANY_TO_MANY:
        myFromLabel = "0..*";
        myToLabel = "0..*";
        break;
      case ONE_TO_ONE:
        myFromLabel = "1";
        myToLabel = "1";
        break;
      case FOREIGN_KEY:
        myFromLabel = "0..*";
        myToLabel = "1";
        break;
      case MANY_TO_ONE:
        myToLabel = "0..*";
        myFromLabel = "1";
    }
  }

  public String getAssociationType() {
    return myAssociation;
  }

  @Override
  public @NotNull Label getUpperSourceLabel() {
    return new ColoredLabel(myFromLabel);
  }

  @Override
  public @NotNull Label getUpperTargetLabel() {
    return new ColoredLabel(myToLabel);
  }

  @Override
  public Shape getEndArrow() {
    return myEndArrow;
  }
}
