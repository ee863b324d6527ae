/*
 * Draws a gutter marker for one profiled line, coloured by how its hit count compares with the
 * busiest line in the same map, and opens a popup when the marker strip is clicked. Both paint and
 * getErrorStripeColor get their colour from getTextAttributes, using the shared TreeMap of
 * LineData keyed by line. A click that passes the x-range check in canDoAction reaches doAction,
 * which converts the point into the layered pane. The showHint method then builds a panel with a
 * hide-profile toolbar and, for lines with data, a read-only editor showing that line's share of
 * all hits.
 */
package com.intellij.python.profiler.lines;

import com.intellij.codeInsight.hint.EditorFragmentComponent;
import com.intellij.codeInsight.hint.HintManagerImpl;
import com.intellij.coverage.LineMarkerRendererWithErrorStripe;
import com.intellij.icons.AllIcons;
import com.intellij.openapi.actionSystem.ActionManager;
import com.intellij.openapi.actionSystem.ActionToolbar;
import com.intellij.openapi.actionSystem.DefaultActionGroup;
import com.intellij.openapi.editor.Document;
import com.intellij.openapi.editor.Editor;
import com.intellij.openapi.editor.EditorFactory;
import com.intellij.openapi.editor.colors.CodeInsightColors;
import com.intellij.openapi.editor.colors.EditorColors;
import com.intellij.openapi.editor.colors.TextAttributesKey;
import com.intellij.openapi.editor.ex.EditorEx;
import com.intellij.openapi.editor.ex.EditorGutterComponentEx;
import com.intellij.openapi.editor.impl.EditorImpl;
import com.intellij.openapi.editor.markup.ActiveGutterRenderer;
import com.intellij.openapi.editor.markup.LineMarkerRendererEx;
import com.intellij.openapi.editor.markup.TextAttributes;
import com.intellij.openapi.project.Project;
import com.intellij.psi.PsiDocumentManager;
import com.intellij.psi.PsiFile;
import com.intellij.python.profiler.PythonProfilerBundle;
import com.intellij.rt.coverage.data.LineCoverage;
import com.intellij.rt.coverage.data.LineData;
import com.intellij.ui.ColorUtil;
import com.intellij.ui.ColoredSideBorder;
import com.intellij.ui.HintHint;
import com.intellij.ui.LightweightHint;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.util.TreeMap;
import java.util.function.Function;

import javax.swing.JComponent;
import javax.swing.JLayeredPane;
import javax.swing.JPanel;
import javax.swing.JRootPane;
import javax.swing.SwingUtilities;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class ProfileLineMarkerRenderer implements ActiveGutterRenderer, LineMarkerRendererWithErrorStripe {
  /**
   * Horizontal offset in pixels from the gutter component's left edge at which doAction anchors
   * the hint.
   */
  private static final int THICKNESS = 8;

  /**
   * Key in myLines of the line this marker colours; paint and getErrorStripeColor use it rather
   * than the line under the mouse.
   */
  private final int myLineNumer;
  /**
   * Hit data keyed by line; the maximum and total hit counts are computed over all of its values.
   */
  private final TreeMap<Integer, LineData> myLines;
  /**
   * Optional mapping from a current editor line to the key used in myLines; when it is null, lines
   * are looked up unchanged.
   */
  private final Function<? super Integer, Integer> myNewToOldConverter;
  /**
   * When true, createActionsToolbar colours every side of the toolbar border, including the side
   * otherwise left null for lines with data.
   */
  private final boolean mySubCoverageActive;

  protected ProfileLineMarkerRenderer(int lineNumer,
                                      TreeMap<Integer, LineData> lines,
                                      Function<? super Integer, Integer> newToOldConverter,
                                      boolean subCoverageActive) {
    myLineNumer = lineNumer;
    myLines = lines;
    myNewToOldConverter = newToOldConverter;
    mySubCoverageActive = subCoverageActive;
  }

  @Override
  public void paint(@NotNull Editor editor, @NotNull Graphics g, @NotNull Rectangle r) {
    // Returning early keeps getTextAttributes from reading an empty map.
    if (myLines.isEmpty()) {
      return;
    }
    TextAttributes attrs = getTextAttributes(myLineNumer, myLines, editor);
    Color bgColor = attrs.getBackgroundColor();
    // Falls back to the foreground colour when no background is set.
    if (bgColor == null) bgColor = attrs.getForegroundColor();

    // When line numbers or annotations are also shown in the gutter, the colour is made partly
    // transparent (alpha 150 of 255).
    if ((editor.getSettings().isLineNumbersShown() || editor.getGutter().isAnnotationsShown()) && bgColor != null) {
      bgColor = ColorUtil.toAlpha(bgColor, 150);
    }
    if (bgColor != null) {
      g.setColor(bgColor);
    }
    g.fillRect(r.x, r.y, r.width, r.height);

    // The unique-test icon depends on the line under the rectangle's top edge, looked up through
    // getLineData, not on myLineNumer.
    final int line = editor.xyToLogicalPosition(new Point(0, r.y)).line;
    final LineData lineData = getLineData(line);

    if (lineData != null && lineData.isCoveredByOneTest()) {
      AllIcons.Gutter.Unique.paintIcon(editor.getComponent(), g, r.x, r.y);
    }
  }

  private static TextAttributes getTextAttributes(int myLineNumer, TreeMap<Integer, LineData> myLines, Editor editor) {
    TextAttributes attrs = editor.getColorsScheme().getAttributes(getAttributesKey());
    // Starting at 1 keeps colorIntensity from dividing by zero when every line has zero hits.
    int maxHits = 1;
    for (LineData lineData : myLines.values()) {
      if (maxHits < lineData.getHits()) {
        maxHits = lineData.getHits();
      }
    }
    // The attributes are cloned so that setting the background does not change the shared
    // colour-scheme object.
    attrs = attrs.clone();
    attrs.setBackgroundColor(colorIntensity(myLines.get(myLineNumer).getHits(), maxHits));

    return attrs;
  }

  // The more hits relative to the maximum, the closer the hue moves towards red
  private static Color colorIntensity(int hits, int maxHits) {
    final double V = 1.0;
    final double S = 0.80;
    // Hue runs from 0.15 at zero hits down to 0 at maxHits. For example, 30 of 60 hits gives 0.15
    // * (1 - 0.5) = 0.075, while saturation and brightness stay fixed.
    final double H = 0.15 * (1 - 1.0 * hits / maxHits);
    return Color.getHSBColor((float)H, (float)S, (float)V);
  }

  public static ProfileLineMarkerRenderer getRenderer(int lineNumer,
                                                      TreeMap<Integer, LineData> lines,
                                                      Function<? super Integer, Integer> newToOldConverter,
                                                      boolean subCoverageActive) {

    return new ProfileLineMarkerRenderer(lineNumer, lines, newToOldConverter, subCoverageActive);
  }


  private static TextAttributesKey getAttributesKey() {
    return CodeInsightColors.LINE_FULL_COVERAGE;
  }

  @Override
  public boolean canDoAction(@NotNull MouseEvent e) {
    // Accepts only clicks strictly between the line-marker area offset and the icon area offset,
    // that is, inside the marker strip.
    if (e.getComponent() instanceof EditorGutterComponentEx gutter) {
      return e.getX() > gutter.getLineMarkerAreaOffset() &&
             e.getX() < gutter.getIconAreaOffset();
    }
    return false;
  }

  @Override
  public void doAction(@NotNull Editor editor, @NotNull MouseEvent e) {
    // Consuming the event stops the gutter from also handling this click.
    e.consume();
    JComponent comp = (JComponent)e.getComponent();
    JRootPane rootPane = comp.getRootPane();
    JLayeredPane layeredPane = rootPane.getLayeredPane();
    // Uses x = THICKNESS on the gutter component and the click's y, converted into the root pane's
    // layered-pane coordinates.
    Point point = SwingUtilities.convertPoint(comp, THICKNESS, e.getY(), layeredPane);
    showHint(editor, point, editor.xyToLogicalPosition(e.getPoint()).line);
  }

  private void showHint(Editor editor, Point point, int line) {
    JPanel panel = new JPanel(new BorderLayout());
    panel.add(createActionsToolbar(editor, line), BorderLayout.NORTH);

    LineData lineData = getLineData(line);
    EditorImpl uEditor = null;
    // The report editor is built only for lines with data whose status is not NONE; otherwise the
    // hint shows just the toolbar.
    if (lineData != null && lineData.getStatus() != LineCoverage.NONE) {
      EditorFactory factory = EditorFactory.getInstance();
      Document doc = factory.createDocument(getReport(editor, line));
      doc.setReadOnly(true);
      uEditor = (EditorImpl)factory.createEditor(doc, editor.getProject());
      panel.add(EditorFragmentComponent.createEditorFragmentComponent(uEditor, 0, doc.getLineCount(), false,
                                                                      false), BorderLayout.CENTER);
    }
    // Effectively final copy so the anonymous hint subclass can capture it.
    EditorImpl resEditor = uEditor;

    LightweightHint hint = new LightweightHint(panel) {
      @Override
      public void hide() {
        // The report editor was created through EditorFactory, so it is released when the hint
        // closes.
        if (resEditor != null) {
          EditorFactory.getInstance().releaseEditor(resEditor);
        }
        super.hide();
      }
    };

    HintManagerImpl.getInstanceImpl()
      .showEditorHint(hint, editor, point, 58, -1, false,
                      new HintHint(editor, point));
  }

  private String getReport(Editor editor, int line) {

    LineData lineData = getLineData(line);

    final Document document = editor.getDocument();
    final Project project = editor.getProject();
    assert project != null;
    final PsiFile psiFile = PsiDocumentManager.getInstance(project).getPsiFile(document);
    assert psiFile != null;

    return generateBriefReport(lineData);
  }

  private String generateBriefReport(LineData data) {
    int totalHits = 0;
    for (LineData lineData : myLines.values()) {
      totalHits += lineData.getHits();
    }
    final int hits = data.getHits();

    // Integer percentage of all hits in myLines, truncated: 25 of 200 total hits gives 100 * 25 /
    // 200 = 12.
    return "Line " + data.getLineNumber() + ": " + 100 * hits / totalHits + "% (" + hits + " of " + totalHits + ") hits";
  }

  protected JComponent createActionsToolbar(Editor editor, int line) {
    DefaultActionGroup group = new DefaultActionGroup();
    group.add(new HideProfileInfoAction());

    LineData lineData = getLineData(line);

    final ActionToolbar toolbar = ActionManager.getInstance().createActionToolbar("FileHistoryViewToolbar", group, true);
    final JComponent toolbarComponent = toolbar.getComponent();


    Color background = ((EditorEx)editor).getBackgroundColor();
    Color foreground = editor.getColorsScheme().getColor(EditorColors.CARET_COLOR);

    toolbarComponent.setBackground(background);
    // The third border side is null only for lines with a status other than NONE while
    // sub-coverage is off; every other side uses the caret colour.
    toolbarComponent.setBorder(new ColoredSideBorder(foreground, foreground, lineData != null && lineData.getStatus() != LineCoverage.NONE && !mySubCoverageActive ? null : foreground, foreground, 1));

    return toolbarComponent;
  }

  public @Nullable LineData getLineData(int line) {
    // Returns null when myLines is null or when the converted key is absent from it.
    return myLines != null ? myLines.get(myNewToOldConverter != null ? myNewToOldConverter.apply(line) : line) : null;
  }

  @Override
  public Color getErrorStripeColor(Editor editor) {
    // The stripe colour comes from the scheme's full-coverage key, since getTextAttributes
    // replaces only the background.
    return getTextAttributes(myLineNumer, myLines, editor).getErrorStripeColor();
  }

  @Override
  public @NotNull LineMarkerRendererEx.Position getPosition() {
    return LineMarkerRendererEx.Position.LEFT;
  }

  @Override
  public @NotNull String getAccessibleName() {
    return PythonProfilerBundle.message("python.profile.line.marker.accessible.name");
  }
}
