// Stand-in for the host IDE's API (not rebuilt): a check box tree with a renderer of a check box beside coloured text.
package com.intellij.ui;

import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.JTree;
import javax.swing.tree.TreeCellRenderer;
import java.awt.BorderLayout;
import java.awt.Component;

public class CheckboxTree extends CheckboxTreeBase {
  public CheckboxTree(CheckboxTreeCellRenderer renderer, CheckedTreeNode root, CheckPolicy policy) {
    super(renderer, root, policy);
  }

  public abstract static class CheckboxTreeCellRenderer extends JPanel implements TreeCellRenderer {
    protected final ColoredTreeCellRenderer myTextRenderer = new ColoredTreeCellRenderer();
    public final JCheckBox myCheckbox = new JCheckBox();

    protected CheckboxTreeCellRenderer() {
      super(new BorderLayout());
      add(myCheckbox, BorderLayout.WEST);
      add(myTextRenderer, BorderLayout.CENTER);
    }

    public JCheckBox getCheckbox() { return myCheckbox; }

    public ColoredTreeCellRenderer getTextRenderer() { return myTextRenderer; }

    @Override
    public Component getTreeCellRendererComponent(JTree tree, Object value, boolean selected, boolean expanded, boolean leaf, int row, boolean hasFocus) {
      myTextRenderer.clear();
      // Unlike the IDE's renderer, the node's enabled flag is ignored here, and the check box has
      // no partly-checked third state.
      myCheckbox.setSelected(value instanceof CheckedTreeNode node && node.isChecked());
      customizeRenderer(tree, value, selected, expanded, leaf, row, hasFocus);
      return this;
    }

    public void customizeRenderer(JTree tree, Object value, boolean selected, boolean expanded, boolean leaf, int row, boolean hasFocus) { }
  }
}
