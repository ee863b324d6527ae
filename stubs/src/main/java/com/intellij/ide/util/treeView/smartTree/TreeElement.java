// Stand-in for the host IDE's API (not rebuilt): elements of a structure tree.
package com.intellij.ide.util.treeView.smartTree;

import com.intellij.navigation.ItemPresentation;
import org.jetbrains.annotations.NotNull;

public interface TreeElement {
  TreeElement[] EMPTY_ARRAY = new TreeElement[0];
  @NotNull ItemPresentation getPresentation();
  TreeElement @NotNull [] getChildren();
}
