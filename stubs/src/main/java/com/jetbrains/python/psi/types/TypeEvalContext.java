// Stand-in for the Python plug-in (host, not rebuilt): type evaluation contexts; an element's type is what the element itself (or a registered
// type provider) tells; the host's inference engine is not rebuilt.
package com.jetbrains.python.psi.types;

import com.intellij.openapi.project.Project;
import com.intellij.psi.PsiFile;

public final class TypeEvalContext {
  private final Project myProject;
  private final PsiFile myOrigin;
  private TypeEvalContext(Project project, PsiFile origin) { myProject = project; myOrigin = origin; }
  public static TypeEvalContext codeAnalysis(Project project, PsiFile origin) { return new TypeEvalContext(project, origin); }
  public static TypeEvalContext userInitiated(Project project, PsiFile origin) { return new TypeEvalContext(project, origin); }
  public static TypeEvalContext deepCodeInsight(Project project) { return new TypeEvalContext(project, null); }
  public static TypeEvalContext codeCompletion(Project project, PsiFile origin) { return new TypeEvalContext(project, origin); }
  private static final Key KEY = new Key();
  public PyType getType(com.jetbrains.python.psi.PyTypedElement element) { return element == null ? null : element.getType(this, KEY); }

  /** The key a typed element caches its type under. */
  public static final class Key {
    private Key() { }
  }
  public PsiFile getOrigin() { return myOrigin; }
  /** Whether types may be inferred from the data flow around the element (within the file being analysed). */
  public boolean allowDataFlow(com.intellij.psi.PsiElement element) { return myOrigin == null || element.getContainingFile() == myOrigin; }
  /**
   * Always true here, while the plug-in's code-analysis context refuses AST loading for elements
   * outside the origin file.
   */
  public boolean maySwitchToAST(com.intellij.psi.PsiElement element) { return true; }
  public PyType getReturnType(com.jetbrains.python.psi.PyCallable callable) {
    return callable instanceof com.jetbrains.python.psi.impl.PyFunctionImpl f ? f.getReturnType(this, KEY) : null;
  }
  public static TypeEvalContext codeInsightFallback(Project project) { return new TypeEvalContext(project, null); }
}
