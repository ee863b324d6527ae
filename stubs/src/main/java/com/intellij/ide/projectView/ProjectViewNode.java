// Stand-in for the host IDE's API (not rebuilt): a project view node, with the file it stands for (if any).
package com.intellij.ide.projectView;

import com.intellij.ide.util.treeView.AbstractTreeNode;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.vfs.VirtualFile;
import org.jetbrains.annotations.NotNull;

public abstract class ProjectViewNode<T> extends AbstractTreeNode<T> {
  protected ProjectViewNode(Project project, @NotNull T value) {
    super(project, value);
  }

  public VirtualFile getVirtualFile() {
    return getValue() instanceof VirtualFile f ? f : null;
  }
}
