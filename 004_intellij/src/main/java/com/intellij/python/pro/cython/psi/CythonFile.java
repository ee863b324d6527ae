/*
 * Root PSI element for a Cython source file in the Cython language dialect. getStub always returns
 * null, and the file lists its named elements from its direct children. It flags include files by
 * the pxi extension.
 */
package com.intellij.python.pro.cython.psi;

import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.psi.FileViewProvider;
import com.intellij.psi.PsiNamedElement;
import com.intellij.psi.stubs.StubElement;
import com.intellij.python.pro.cython.CythonFileType;
import com.intellij.python.pro.cython.CythonLanguageDialect;
import com.jetbrains.python.psi.PyNamedElementContainer;
import com.jetbrains.python.psi.impl.PyFileImpl;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.Icon;

import org.jetbrains.annotations.Nullable;

public class CythonFile extends PyFileImpl implements CythonScopeOwner {
  public CythonFile(FileViewProvider viewProvider) {
    super(viewProvider, CythonLanguageDialect.getInstance());
  }

  @Override
  public List<? extends CythonNamedElement> getCythonNamedElements() {
    // Direct named children come first. After them come the CythonNamedElement members of direct
    // containers such as enums, and an enum contributes both itself and its variables.
    List<CythonNamedElement> results = new ArrayList<>();
    Collections.addAll(results, findChildrenByClass(CythonNamedElement.class));
    for (PyNamedElementContainer definer : findChildrenByClass(PyNamedElementContainer.class)) {
      for (PsiNamedElement e : definer.getNamedElements()) {
        if (e instanceof CythonNamedElement) {
          results.add((CythonNamedElement)e);
        }
      }
    }
    return results;
  }

  @Override
  public @Nullable StubElement<?> getStub() {
    return null;
  }

  @Override
  public Icon getIcon(int flags) {
    return CythonFileType.INSTANCE.getIcon();
  }

  @Override
  public String toString() {
    return "CythonFile: " + getName();
  }

  public boolean isIncludeFile() {
    // A file without a virtual file is never an include file, and the extension comparison is
    // exact and case-sensitive.
    VirtualFile f = getVirtualFile();
    if (f != null) {
      final String ext = f.getExtension();
      if ("pxi".equals(ext)) {
        return true;
      }
    }
    return false;
  }
}
