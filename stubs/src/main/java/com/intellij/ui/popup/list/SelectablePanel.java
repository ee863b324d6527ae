// Stand-in for the host IDE's API (not rebuilt): a list cell panel that paints its selection.
package com.intellij.ui.popup.list;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Insets;
import javax.swing.JComponent;
import javax.swing.JPanel;

public class SelectablePanel extends JPanel {
  private Color selectionColor;
  private int selectionArc;
  private Insets selectionInsets = new Insets(0, 0, 0, 0);

  public static SelectablePanel wrap(JComponent component) {
    SelectablePanel panel = new SelectablePanel();
    panel.setLayout(new BorderLayout());
    panel.add(component, BorderLayout.CENTER);
    return panel;
  }

  public void setSelectionColor(Color color) { selectionColor = color; }
  public Color getSelectionColor() { return selectionColor; }
  public void setSelectionArc(int arc) { selectionArc = arc; }
  public void setSelectionInsets(Insets insets) { selectionInsets = insets; }

  @Override
  protected void paintComponent(Graphics g) {
    super.paintComponent(g);
    if (selectionColor != null) {
      g.setColor(selectionColor);
      Insets i = selectionInsets;
      g.fillRoundRect(i.left, i.top, getWidth() - i.left - i.right, getHeight() - i.top - i.bottom, selectionArc, selectionArc);
    }
  }
}
