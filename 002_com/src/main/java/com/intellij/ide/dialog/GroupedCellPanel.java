/*
 * A list cell panel that keeps its renderer and lets the list's background show through.
 */
package com.intellij.ide.dialog;

import java.awt.LayoutManager;
import javax.swing.JPanel;

/** A list cell of the plug-in list under its group's header. */
final class GroupedCellPanel extends JPanel {
  final PluginListCellRenderer renderer;

  GroupedCellPanel(PluginListCellRenderer renderer, LayoutManager layout) {
    super(layout);
    this.renderer = renderer;
    // Not opaque, so the list's own background and selection colouring show behind the cell.
    setOpaque(false);
  }
}
