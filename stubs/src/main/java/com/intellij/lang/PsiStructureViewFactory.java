// Stand-in for the host IDE's API (not rebuilt): factories of a file's structure view (extension com.intellij.lang.psiStructureViewFactory).
package com.intellij.lang;

import com.intellij.ide.structureView.StructureViewBuilder;
import com.intellij.psi.PsiFile;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface PsiStructureViewFactory {
  @Nullable StructureViewBuilder getStructureViewBuilder(@NotNull PsiFile psiFile);
}
