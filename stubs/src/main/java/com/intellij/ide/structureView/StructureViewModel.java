// Stand-in for the host IDE's API (not rebuilt): the model behind a file's structure view.
package com.intellij.ide.structureView;

import com.intellij.ide.util.treeView.smartTree.Sorter;
import org.jetbrains.annotations.NotNull;

public interface StructureViewModel {
  @NotNull StructureViewTreeElement getRoot();
  Sorter @NotNull [] getSorters();
  default Object getCurrentEditorElement() { return null; }
  default void dispose() { }
}
