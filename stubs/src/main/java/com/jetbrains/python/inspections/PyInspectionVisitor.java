// Stand-in for the Python plug-in (host, not rebuilt): the base of Python inspections' visitors (problems go to the holder).
package com.jetbrains.python.inspections;

import com.intellij.codeInspection.LocalInspectionToolSession;
import com.intellij.codeInspection.ProblemsHolder;
import com.intellij.openapi.util.Key;
import com.intellij.psi.PsiElement;
import com.jetbrains.python.psi.PyElementVisitor;
import com.jetbrains.python.psi.types.TypeEvalContext;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public abstract class PyInspectionVisitor extends PyElementVisitor {
  private static final Key<TypeEvalContext> CONTEXT = Key.create("standin.inspection.context");
  protected final @Nullable ProblemsHolder myHolder;
  protected final @NotNull TypeEvalContext myTypeEvalContext;

  protected PyInspectionVisitor(@Nullable ProblemsHolder holder, @NotNull TypeEvalContext context) { myHolder = holder; myTypeEvalContext = context; }

  public static @NotNull TypeEvalContext getContext(@NotNull LocalInspectionToolSession session) {
    TypeEvalContext context = session.getUserData(CONTEXT);
    if (context == null) session.putUserData(CONTEXT, context = TypeEvalContext.codeAnalysis(session.getFile().getProject(), session.getFile()));
    return context;
  }

  /**
   * Unlike the Python plug-in's visitor, which also skips an element whose text is empty, this
   * stub passes any non-null element to the holder.
   */
  protected final void registerProblem(@Nullable PsiElement element, @NotNull String message) {
    if (element != null && myHolder != null) myHolder.registerProblem(element, message);
  }

  protected final @Nullable ProblemsHolder getHolder() { return myHolder; }
  protected final void registerProblem(@Nullable PsiElement element, @NotNull String message, com.intellij.codeInspection.LocalQuickFix... fixes) {
    if (element != null && myHolder != null) myHolder.registerProblem(element, message, fixes);
  }
}
