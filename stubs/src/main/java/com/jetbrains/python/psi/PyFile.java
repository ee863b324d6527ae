// Stand-in for the Python plug-in (host, not rebuilt): Python files.
package com.jetbrains.python.psi;

import com.intellij.psi.PsiFile;
import com.jetbrains.python.psi.resolve.RatedResolveResult;

import java.util.List;

public interface PyFile extends PyElement, PsiFile {
  List<PyStatement> getStatements();
  List<PyClass> getTopLevelClasses();
  List<PyFunction> getTopLevelFunctions();
  List<PyTargetExpression> getTopLevelAttributes();
  List<PyFromImportStatement> getFromImports();
  List<PyImportElement> getImportTargets();
  List<RatedResolveResult> multiResolveName(String name);

  default List<RatedResolveResult> multiResolveName(String name, boolean exported) { return multiResolveName(name); }
  LanguageLevel getLanguageLevel();
  /** The top-level declaration of the name. */
  default com.intellij.psi.PsiElement getElementNamed(String name) { return null; }
  /** The names the file declares at top level. */
  default Iterable<PyElement> iterateNames() { return List.of(); }
  default PyFunction findTopLevelFunction(String name) {
    for (PyFunction f : getTopLevelFunctions()) if (name.equals(f.getName())) return f;
    return null;
  }
  default PyTargetExpression findTopLevelAttribute(String name) {
    for (PyTargetExpression t : getTopLevelAttributes()) if (name.equals(t.getName())) return t;
    return null;
  }

  default PyClass findTopLevelClass(String name) {
    for (PyClass c : getTopLevelClasses()) if (name.equals(c.getName())) return c;
    return null;
  }
  /** The import statements at the top of the file (none without a parsed tree). */
  default java.util.List<PyImportStatementBase> getImportBlock() { return java.util.List.of(); }
}
