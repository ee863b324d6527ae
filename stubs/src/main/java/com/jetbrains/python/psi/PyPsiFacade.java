// Stand-in for the Python plug-in (host, not rebuilt): creates Python types and finds classes by qualified name (in the project's Python files).
package com.jetbrains.python.psi;

import com.intellij.openapi.project.Project;
import com.intellij.psi.PsiElement;
import com.jetbrains.python.psi.types.PyClassType;
import com.jetbrains.python.psi.types.PyClassTypeImpl;

public class PyPsiFacade {
  private final Project myProject;

  public PyPsiFacade(Project project) { myProject = project; }

  /**
   * This makes a new facade on every call; PyCharm returns the project's service instance.
   */
  public static PyPsiFacade getInstance(Project project) { return new PyPsiFacade(project); }

  /** The class of that qualified name that the foothold's imports reach (the host's resolve; the stand-in resolves modules under the project). */
  public PyClass createClassByQName(String qName, PsiElement foothold) {
    com.intellij.psi.util.QualifiedName name = com.intellij.psi.util.QualifiedName.fromDottedString(qName);
    if (name.getComponentCount() < 2) return null;
    var context = com.jetbrains.python.psi.resolve.PyResolveImportUtil.fromFoothold(foothold);
    for (PsiElement module : com.jetbrains.python.psi.resolve.PyResolveImportUtil.resolveQualifiedName(name.removeLastComponent(), context)) {
      if (module instanceof PyFile file) {
        PyClass cls = file.findTopLevelClass(name.getLastComponent());
        if (cls != null) return cls;
      }
    }
    return null;
  }

  public PyClassType createClassType(PyClass pyClass, boolean isDefinition) { return new PyClassTypeImpl(pyClass, isDefinition); }
}
