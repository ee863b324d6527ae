// Stand-in for the Python plug-in (host, not rebuilt): Python files (top-level statements and the names they declare).
package com.jetbrains.python.psi.impl;

import com.intellij.extapi.psi.PsiFileBase;
import com.intellij.lang.Language;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiElementVisitor;
import com.intellij.psi.FileViewProvider;
import com.intellij.psi.stubs.StubElement;
import com.jetbrains.python.PythonLanguage;
import com.jetbrains.python.codeInsight.controlflow.ScopeOwner;
import com.jetbrains.python.psi.*;
import com.jetbrains.python.psi.resolve.PyResolveUtil;
import com.jetbrains.python.psi.resolve.RatedResolveResult;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.ArrayList;
import java.util.List;

public class PyFileImpl extends PsiFileBase implements PyFile, ScopeOwner {
  public PyFileImpl(@NotNull FileViewProvider viewProvider) { this(viewProvider, PythonLanguage.getInstance()); }
  public PyFileImpl(@NotNull FileViewProvider viewProvider, @NotNull Language language) { super(viewProvider, language); }

  /**
   * Always null in this stub, so callers always work on the parsed tree, unlike the Python
   * plug-in, whose files give their stub tree while the AST isn't loaded.
   */
  public @Nullable StubElement<?> getStub() { return null; }

  private <T> List<T> statements(Class<T> aClass) {
    List<T> result = new ArrayList<>();
    for (PsiElement c = getFirstChild(); c != null; c = c.getNextSibling()) if (aClass.isInstance(c)) result.add(aClass.cast(c));
    return result;
  }

  @Override public List<PyStatement> getStatements() { return statements(PyStatement.class); }
  @Override public List<PyClass> getTopLevelClasses() { return statements(PyClass.class); }
  @Override public List<PyFunction> getTopLevelFunctions() { return statements(PyFunction.class); }

  @Override public List<PyTargetExpression> getTopLevelAttributes() {
    List<PyTargetExpression> result = new ArrayList<>();
    for (PyAssignmentStatement a : statements(PyAssignmentStatement.class)) for (PyExpression t : a.getTargets()) if (t instanceof PyTargetExpression te) result.add(te);
    return result;
  }

  @Override public List<PyFromImportStatement> getFromImports() { return statements(PyFromImportStatement.class); }

  @Override public List<PyImportElement> getImportTargets() {
    List<PyImportElement> result = new ArrayList<>();
    for (PyImportStatementBase s : statements(PyImportStatementBase.class)) if (!(s instanceof PyFromImportStatement)) result.addAll(List.of(s.getImportElements()));
    return result;
  }

  /** The top-level declaration of a name, the last one when there are several. */
  @Override public @Nullable PsiElement getElementNamed(String name) {
    if (name == null) return null;
    List<PsiElement> found = PyResolveUtil.resolveLocally(this, name);
    return found.isEmpty() ? null : found.get(found.size() - 1);
  }

  @Override public List<RatedResolveResult> multiResolveName(String name) {
    List<RatedResolveResult> result = new ArrayList<>();
    for (PsiElement e : PyResolveUtil.resolveLocally(this, name)) result.add(new RatedResolveResult(RatedResolveResult.RATE_NORMAL, e));
    return result;
  }

  @Override public Iterable<PyElement> iterateNames() {
    List<PyElement> result = new ArrayList<>();
    for (PsiElement c = getFirstChild(); c != null; c = c.getNextSibling()) {
      if (c instanceof com.intellij.psi.PsiNamedElement && c instanceof PyElement e && e.getName() != null) result.add(e);
      if (c instanceof PyNamedElementContainer container) for (com.intellij.psi.PsiNamedElement n : container.getNamedElements()) if (n instanceof PyElement e) result.add(e);
    }
    return result;
  }

  /**
   * Always the default level in this stub, unlike the Python plug-in, which takes the level from
   * the file's interpreter or project settings.
   */
  @Override public LanguageLevel getLanguageLevel() { return LanguageLevel.getDefault(); }

  @Override public void accept(@NotNull PsiElementVisitor visitor) {
    if (visitor instanceof PyElementVisitor v) v.visitPyFile(this);
    else super.accept(visitor);
  }

  @Override public String toString() { return "PyFile:" + getName(); }
}
