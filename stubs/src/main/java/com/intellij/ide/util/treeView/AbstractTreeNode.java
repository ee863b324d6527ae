// Stand-in for the host IDE's API (not rebuilt): a node of a project tree, holding a value (a file, a module...) and its children.
package com.intellij.ide.util.treeView;

import com.intellij.openapi.project.Project;
import org.jetbrains.annotations.NotNull;

import java.util.Collection;

public abstract class AbstractTreeNode<T> implements com.intellij.pom.Navigatable {
  private final Project myProject;
  private final T myValue;

  protected AbstractTreeNode(Project project, @NotNull T value) {
    myProject = project;
    myValue = value;
  }

  public Project getProject() {
    return myProject;
  }

  public T getValue() {
    return myValue;
  }

  public abstract @NotNull Collection<? extends AbstractTreeNode<?>> getChildren();

  @Override
  public void navigate(boolean requestFocus) {
  }

  @Override
  public boolean canNavigate() {
    return false;
  }
}
