// Stand-in for the host IDE's API (not rebuilt): walks the paths of a tree, told at each node whether to go on.
package com.intellij.ui.tree;

import org.jetbrains.annotations.NotNull;

import javax.swing.tree.TreePath;

public interface TreeVisitor {
  enum Action { INTERRUPT, CONTINUE, SKIP_CHILDREN, SKIP_SIBLINGS }

  @NotNull Action visit(@NotNull TreePath path);
}
