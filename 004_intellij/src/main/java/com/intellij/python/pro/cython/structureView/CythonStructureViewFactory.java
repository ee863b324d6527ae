/*
 * Supplies the structure view for a Cython file: the returned builder creates a
 * CythonStructureViewModel each time a model is requested, passing along the editor, which may be
 * null.
 */
package com.intellij.python.pro.cython.structureView;

import com.intellij.ide.structureView.StructureViewBuilder;
import com.intellij.ide.structureView.StructureViewModel;
import com.intellij.ide.structureView.TreeBasedStructureViewBuilder;
import com.intellij.lang.PsiStructureViewFactory;
import com.intellij.openapi.editor.Editor;
import com.intellij.psi.PsiFile;
import com.intellij.python.pro.cython.psi.CythonFile;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class CythonStructureViewFactory implements PsiStructureViewFactory {
  @Override
  public StructureViewBuilder getStructureViewBuilder(@NotNull PsiFile file) {
    return new TreeBasedStructureViewBuilder() {
      @NotNull
      @Override
      public StructureViewModel createStructureViewModel(@Nullable Editor editor) {
        // The file is cast without a check, so this factory must only receive CythonFile
        // instances.
        return new CythonStructureViewModel((CythonFile)file, editor);
      }
    };
  }
}
