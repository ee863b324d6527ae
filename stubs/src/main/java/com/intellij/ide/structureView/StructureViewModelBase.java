// Stand-in for the host IDE's API (not rebuilt): the usual base of structure view models (root, sorters, the element classes the caret is matched against).
package com.intellij.ide.structureView;

import com.intellij.ide.util.treeView.smartTree.Sorter;
import com.intellij.openapi.editor.Editor;
import com.intellij.psi.PsiFile;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class StructureViewModelBase implements StructureViewModel {
  private final PsiFile myFile;
  private final Editor myEditor;
  private final StructureViewTreeElement myRoot;
  private Sorter[] mySorters = Sorter.EMPTY_ARRAY;
  private Class<?>[] mySuitableClasses = new Class<?>[0];

  public StructureViewModelBase(@NotNull PsiFile file, @Nullable Editor editor, @NotNull StructureViewTreeElement root) { myFile = file; myEditor = editor; myRoot = root; }

  public @NotNull StructureViewModelBase withSorters(Sorter @NotNull ... sorters) { mySorters = sorters; return this; }
  public @NotNull StructureViewModelBase withSuitableClasses(Class<?> @NotNull ... classes) { mySuitableClasses = classes; return this; }
  /**
   * The stored classes are never consulted here: getCurrentEditorElement keeps the interface
   * default of null. The platform's base matches the element at the editor caret against these
   * classes.
   */
  public Class<?> @NotNull [] getSuitableClasses() { return mySuitableClasses; }
  public @NotNull PsiFile getPsiFile() { return myFile; }
  public @Nullable Editor getEditor() { return myEditor; }
  @Override public @NotNull StructureViewTreeElement getRoot() { return myRoot; }
  @Override public Sorter @NotNull [] getSorters() { return mySorters; }
}
