/*
 * Import element for cimport statements, built either from a parsed AST node or from a stub. Name
 * resolution is overridden. A name this element makes visible resolves through the Cython
 * resolver, which searches only definition files. When the element sits in a from-import, the
 * source module of that import is used as the qualifier.
 */
package com.intellij.python.pro.cython.psi;

import com.intellij.lang.ASTNode;
import com.intellij.psi.PsiElement;
import com.intellij.psi.util.QualifiedName;
import com.intellij.python.pro.cython.CythonResolveUtil;
import com.intellij.python.pro.cython.psi.elementTypes.CythonStubElementTypes;
import com.jetbrains.python.psi.PyFromImportStatement;
import com.jetbrains.python.psi.PyStatement;
import com.jetbrains.python.psi.impl.PyImportElementImpl;
import com.jetbrains.python.psi.impl.ResolveResultList;
import com.jetbrains.python.psi.resolve.RatedResolveResult;
import com.jetbrains.python.psi.stubs.PyImportElementStub;

import java.util.Collections;
import java.util.EnumSet;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class CythonCImportElement extends PyImportElementImpl {
  public CythonCImportElement(ASTNode astNode) {
    super(astNode);
  }

  public CythonCImportElement(PyImportElementStub stub) {
    super(stub, CythonStubElementTypes.CIMPORT_ELEMENT);
  }

  @Override
  @NotNull
  public List<RatedResolveResult> multiResolveName(@NotNull String name) {
    if (name.equals(getVisibleName())) {
      final PyStatement element = getContainingImportStatement();
      // With a plain cimport there is no source module, so the imported name stands alone; in
      // `from a cimport b` the qualifier is `a`.
      QualifiedName containingQName = element instanceof PyFromImportStatement ? ((PyFromImportStatement)element).getImportSourceQName() : null;
      final QualifiedName importedQName = getImportedQName();
      if (importedQName != null) {
        // The file-type set limits the search to definition files, so other Cython file kinds are
        // never returned here.
        final PsiElement importedElement = CythonResolveUtil.getImportedElement(containingQName,
                                                                                importedQName,
                                                                                this, 
                                                                                EnumSet.of(CythonResolveUtil.CythonFileType.DEFINITION),
                                                                                true);
        return ResolveResultList.to(importedElement);
      }
    }
    // Reached both for a name that does not match and for an element without an imported qualified
    // name.
    return Collections.emptyList();
  }
}
