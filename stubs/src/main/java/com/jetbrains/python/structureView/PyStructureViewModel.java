// Stand-in for the Python plug-in (host, not rebuilt): the structure view model of Python files.
package com.jetbrains.python.structureView;

import com.intellij.ide.structureView.StructureViewModelBase;
import com.intellij.ide.structureView.StructureViewTreeElement;
import com.intellij.openapi.editor.Editor;
import com.intellij.psi.PsiFile;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class PyStructureViewModel extends StructureViewModelBase {
  public PyStructureViewModel(@NotNull PsiFile file, @Nullable Editor editor) { this(file, editor, new PyStructureViewElement((com.jetbrains.python.psi.PyElement)file)); }
  public PyStructureViewModel(@NotNull PsiFile file, @Nullable Editor editor, @NotNull StructureViewTreeElement root) { super(file, editor, root); }
}
