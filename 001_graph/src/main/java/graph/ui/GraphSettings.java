/*
 * A named bundle of pluggable view parts, such as painters, renderers, hit testers, callbacks and
 * the selection model. They are kept in package-visible fields that other classes fill in and
 * read. Only the name is fixed at construction.
 */
package graph.ui;

import graph.ui.grouping.GroupSelectionModel;

public final class GraphSettings {
  final String name;
  GraphPainter painter;
  GraphRenderer renderer;
  LayoutHandler layout;
  StyleProvider style;
  CursorProvider cursor;
  mY theme;
  StrokeProvider stroke;
  PointHitTester hitTester;
  PointPainter pointPainter;
  SettingsCallback callback;
  ViewCallback viewCallback;
  public GroupSelectionModel selectionModel;
  HandleFactory handleFactory;
  BoundsProvider bounds;
  ViewChangeListener viewListener;
  ModeSupport modeSupport;
  HintSet hintSet;

  GraphSettings(String name) {
    this.name = name;
  }
}
