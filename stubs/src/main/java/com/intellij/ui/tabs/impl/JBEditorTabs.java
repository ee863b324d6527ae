// Stand-in for the host IDE's API (not rebuilt): tabs in the style of editor tabs.
package com.intellij.ui.tabs.impl;

import com.intellij.openapi.Disposable;
import com.intellij.openapi.project.Project;

public class JBEditorTabs extends JBTabsImpl {
  public JBEditorTabs(Project project, Disposable parentDisposable) { super(project, parentDisposable); }
}
