// Stand-in for the host IDE's API (not rebuilt): the export-to-HTML dialog (output folder, open in browser).
package com.intellij.codeInspection.export;

import com.intellij.openapi.project.Project;

/**
 * Shows nothing here, unlike the IDE's dialog window.
 */
public class ExportToHTMLDialog {
  private final Project myProject;
  private final boolean myCanBeOpenInBrowser;

  public ExportToHTMLDialog(Project project, boolean canBeOpenInBrowser) {
    myProject = project;
    myCanBeOpenInBrowser = canBeOpenInBrowser;
  }

  public Project getProject() { return myProject; }
  public boolean canBeOpenInBrowser() { return myCanBeOpenInBrowser; }
}
