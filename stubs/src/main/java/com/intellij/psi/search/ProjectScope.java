// Stand-in for the host IDE's API (not rebuilt): the project's scopes.
package com.intellij.psi.search;

import com.intellij.openapi.project.Project;

public final class ProjectScope {
  private ProjectScope() {
  }

  public static GlobalSearchScope getProjectScope(Project project) { return GlobalSearchScope.projectScope(project); }

  /**
   * Same as getProjectScope here, with no libraries.
   */
  public static GlobalSearchScope getAllScope(Project project) { return GlobalSearchScope.allScope(project); }
}
