// Stand-in for the Python plug-in (host, not rebuilt): makes Python elements from text; that needs the host's Python parser, which the stand-in has not: each call fails.
package com.jetbrains.python.psi;

import com.intellij.openapi.project.Project;
import com.intellij.psi.PsiElement;
import com.intellij.util.IncorrectOperationException;

public class PyElementGenerator {
  private final Project myProject;
  public PyElementGenerator(Project project) { myProject = project; }
  public static PyElementGenerator getInstance(Project project) { return new PyElementGenerator(project); }

  private static IncorrectOperationException noParser() { return new IncorrectOperationException("the stand-in has no Python parser"); }

  public PyStringLiteralExpression createStringLiteralFromString(String unescaped) { throw noParser(); }
  public <T> T createFromText(LanguageLevel langLevel, Class<T> aClass, String text) { throw noParser(); }
  public PyCallExpression createCallExpression(LanguageLevel langLevel, String functionName) { throw noParser(); }
  public PsiElement createNewLine() { throw noParser(); }
  public PyNamedParameter createParameter(String name) { throw noParser(); }
}
