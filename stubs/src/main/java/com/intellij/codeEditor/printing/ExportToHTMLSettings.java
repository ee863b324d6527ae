// Stand-in for the host IDE's API (not rebuilt): the project's export-to-HTML settings.
package com.intellij.codeEditor.printing;

import com.intellij.openapi.project.Project;

public class ExportToHTMLSettings {
  public String OUTPUT_DIRECTORY;
  public boolean OPEN_IN_BROWSER;

  public static ExportToHTMLSettings getInstance(Project project) { return project.getService(ExportToHTMLSettings.class); }
}
