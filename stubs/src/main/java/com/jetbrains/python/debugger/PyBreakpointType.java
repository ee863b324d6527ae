// Stand-in for the Python plug-in (host, not rebuilt): line breakpoint types of the Python debugger.
package com.jetbrains.python.debugger;

import com.intellij.openapi.editor.Document;
import com.intellij.openapi.project.Project;

public interface PyBreakpointType {
  default boolean isBreakpointTypeAllowedInDocument(Project project, Document document) { return true; }
}
