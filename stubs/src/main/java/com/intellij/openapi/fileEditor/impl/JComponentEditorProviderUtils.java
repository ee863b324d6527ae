// Stand-in for the host IDE's API (not rebuilt): opens a component as an editor tab.
package com.intellij.openapi.fileEditor.impl;

import com.intellij.openapi.project.Project;

import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;
import java.awt.GraphicsEnvironment;

public final class JComponentEditorProviderUtils {
  private JComponentEditorProviderUtils() {
  }

  /**
   * This shows a separate window and ignores project, whereas IntelliJ opens a project editor tab.
   */
  public static void openEditor(Project project, String title, JComponent component) {
    if (GraphicsEnvironment.isHeadless()) return;
    SwingUtilities.invokeLater(() -> {
      JFrame frame = new JFrame(title);
      frame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
      frame.add(component);
      frame.setSize(800, 600);
      frame.setVisible(true);
    });
  }
}
