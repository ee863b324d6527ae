// Stand-in for the host IDE's API (not rebuilt): run configurations and their execution.
package com.intellij.execution.impl;

import com.intellij.execution.process.ProcessEvent;
import com.intellij.execution.process.ProcessHandler;
import com.intellij.execution.process.ProcessListener;
import com.intellij.execution.ui.ConsoleView;
import com.intellij.execution.ui.ConsoleViewContentType;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.Key;
import org.jetbrains.annotations.NotNull;

import javax.swing.JComponent;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

/** A console kept in a text area (a viewer is read-only). */
public class ConsoleViewImpl extends javax.swing.JPanel implements ConsoleView {
  private final StringBuffer myText = new StringBuffer();
  private final JTextArea myArea = new JTextArea();
  private final JScrollPane myComponent = new JScrollPane(myArea);

  private final Project myProject;
  private com.intellij.openapi.editor.Editor myEditor;

  public ConsoleViewImpl(@NotNull Project project, boolean viewer) {
    super(new java.awt.BorderLayout());
    myProject = project;
    myArea.setEditable(!viewer);
    add(myComponent);
  }

  /** The console's text as an editor (a viewer of what was printed when it was first asked for). */
  public com.intellij.openapi.editor.Editor getEditor() {
    if (myEditor == null) myEditor = new com.intellij.openapi.editor.impl.EditorImpl(new com.intellij.openapi.editor.impl.DocumentImpl(myText.toString()), myProject, true);
    return myEditor;
  }

  @Override
  public void print(String text, ConsoleViewContentType contentType) {
    myText.append(text);
    SwingUtilities.invokeLater(() -> myArea.append(text));
  }

  @Override
  public void attachToProcess(ProcessHandler processHandler) {
    processHandler.addProcessListener(new ProcessListener() {
      @Override
      public void onTextAvailable(@NotNull ProcessEvent event, @NotNull Key outputType) {
        // System messages print as normal output here, while IntelliJ shows a process's system
        // messages as system output.
        print(event.getText(), "stderr".equals(outputType.toString()) ? ConsoleViewContentType.ERROR_OUTPUT : ConsoleViewContentType.NORMAL_OUTPUT);
      }
    });
  }

  @Override
  public void clear() {
    myText.setLength(0);
    SwingUtilities.invokeLater(() -> myArea.setText(""));
  }

  @Override
  public String getText() { return myText.toString(); }

  @Override
  public JComponent getComponent() { return myComponent; }
}
