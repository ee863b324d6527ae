// Stand-in for the Python plug-in (host, not rebuilt): resolves imports: finding a module by name needs the interpreter's paths and the parser, which the stand-in lacks; a name inside a parsed file is found among its top-level definitions.
package com.jetbrains.python.psi.resolve;

import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;
import com.intellij.psi.util.QualifiedName;
import com.jetbrains.python.psi.PyClass;
import com.jetbrains.python.psi.PyFile;
import com.jetbrains.python.psi.PyFunction;
import com.jetbrains.python.psi.PyTargetExpression;

import java.util.List;

public final class ResolveImportUtil {
  public static List<PsiElement> resolveModule(QualifiedName name, PsiFile sourceFile, boolean importIsAbsolute, int relativeLevel) {
    // Always empty here; the plug-in searches source roots and interpreter paths.
    return List.of();
  }
  public static PsiElement resolveChild(PsiElement parent, String referencedName, PsiFile containingFile,
                                        boolean fileOnly, boolean checkForPackage, boolean withoutStubs) {
    // A directory parent gives null here; the plug-in resolves its submodules.
    if (!(parent instanceof PyFile file)) return null;
    if (!fileOnly) {
      for (PyClass c : file.getTopLevelClasses()) if (referencedName.equals(c.getName())) return c;
      for (PyFunction f : file.getTopLevelFunctions()) if (referencedName.equals(f.getName())) return f;
      for (PyTargetExpression t : file.getTopLevelAttributes()) if (referencedName.equals(t.getName())) return t;
    }
    return null;
  }
}
