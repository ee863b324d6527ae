// Stand-in for the host IDE's API (not rebuilt): a console with an input editor below its output.
package com.intellij.execution.console;

import com.intellij.execution.impl.ConsoleViewImpl;
import com.intellij.openapi.editor.ex.EditorEx;
import com.intellij.openapi.editor.impl.DocumentImpl;
import com.intellij.openapi.editor.impl.EditorImpl;
import com.intellij.openapi.project.Project;

import java.awt.BorderLayout;

public class LanguageConsoleImpl extends ConsoleViewImpl {
  private final EditorImpl myConsoleEditor;

  public LanguageConsoleImpl(Project project) {
    super(project, true);
    myConsoleEditor = new EditorImpl(new DocumentImpl(""), project, false);
    add(myConsoleEditor.getComponent(), BorderLayout.SOUTH);
  }

  public EditorEx getConsoleEditor() { return myConsoleEditor; }
}
