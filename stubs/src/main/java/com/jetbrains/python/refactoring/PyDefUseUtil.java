// Stand-in for the Python plug-in (host, not rebuilt): the latest definitions of a name before an anchor (over the stand-in's straight-line control flow).
package com.jetbrains.python.refactoring;

import com.intellij.codeInsight.controlflow.ControlFlow;
import com.intellij.codeInsight.controlflow.Instruction;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiNamedElement;
import com.jetbrains.python.codeInsight.controlflow.ControlFlowCache;
import com.jetbrains.python.codeInsight.controlflow.ScopeOwner;
import com.jetbrains.python.psi.PyImplicitImportNameDefiner;
import com.jetbrains.python.psi.PyImportElement;
import com.jetbrains.python.psi.PyReferenceExpression;
import com.jetbrains.python.psi.types.TypeEvalContext;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.List;

public final class PyDefUseUtil {
  private PyDefUseUtil() { }

  public static @NotNull List<Instruction> getLatestDefs(@Nullable ScopeOwner owner, @NotNull String name, @NotNull PsiElement anchor,
                                                         boolean acceptTypeAssertions, boolean acceptImplicitImports, @NotNull TypeEvalContext context) {
    return owner == null ? List.of() : getLatestDefs(ControlFlowCache.getControlFlow(owner), name, anchor, acceptTypeAssertions, acceptImplicitImports, context);
  }

  /** The last instruction before the anchor's that defines the name (a named element other than a reference, an import of it, or an implicit import that holds it). */
  public static @NotNull List<Instruction> getLatestDefs(@NotNull ControlFlow flow, @NotNull String name, @Nullable PsiElement anchor,
                                                         boolean acceptTypeAssertions, boolean acceptImplicitImports, @NotNull TypeEvalContext context) {
    Instruction[] instructions = flow.getInstructions();
    int end = instructions.length;
    if (anchor != null) {
      int anchorOffset = anchor.getTextRange().getStartOffset();
      end = 0;
      while (end < instructions.length && (instructions[end].getElement() == null || instructions[end].getElement().getTextRange().getStartOffset() < anchorOffset)) end++;
    }
    for (int i = end - 1; i >= 0; i--) {
      PsiElement e = instructions[i].getElement();
      boolean defines = e instanceof PyImportElement imp ? name.equals(imp.getVisibleName())
                      : e instanceof PyImplicitImportNameDefiner definer ? acceptImplicitImports && !definer.multiResolveName(name).isEmpty()
                      : e instanceof PsiNamedElement n && !(e instanceof PyReferenceExpression) && name.equals(n.getName());
      if (defines && i > 0) return List.of(instructions[i]);
    }
    return List.of();
  }
}
