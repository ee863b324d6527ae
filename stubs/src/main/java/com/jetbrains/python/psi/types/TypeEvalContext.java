// Stand-in for the Python plug-in (host, not rebuilt): type evaluation contexts; inference needs the host's Python tree and type engine, so no element has a known type here.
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
  public PyType getType(com.jetbrains.python.psi.PyTypedElement element) { return null; }
  public PsiFile getOrigin() { return myOrigin; }
}
