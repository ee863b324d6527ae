// Stand-in for the Python plug-in (host, not rebuilt): a resolve result reached through an import.
package com.jetbrains.python.psi.resolve;

import com.intellij.psi.PsiElement;
import com.jetbrains.python.psi.PyImportedNameDefiner;
import org.jetbrains.annotations.Nullable;

public class ImportedResolveResult extends RatedResolveResult {
  private final PyImportedNameDefiner myDefiner;
  public ImportedResolveResult(@Nullable PsiElement element, int rate, @Nullable PyImportedNameDefiner definer) { super(rate, element); myDefiner = definer; }
  public @Nullable PyImportedNameDefiner getDefiner() { return myDefiner; }
}
