/*
 * Exposes the names of a star cimport by delegating to a Cython definition file. Both name
 * iteration and name resolution look that file up again on each call. The parent from-import
 * statement supplies the module's qualified name, an include path is searched for a file of
 * definition kind, and the found virtual file is converted to a Cython PSI file. When no file is
 * found, both return empty lists.
 */
package com.intellij.python.pro.cython.psi;

import com.intellij.lang.ASTNode;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiElementVisitor;
import com.intellij.psi.util.QualifiedName;
import com.intellij.python.pro.cython.CythonResolveUtil;
import com.jetbrains.python.psi.PyElement;
import com.jetbrains.python.psi.PyFile;
import com.jetbrains.python.psi.PyFromImportStatement;
import com.jetbrains.python.psi.PyImportedNameDefiner;
import com.jetbrains.python.psi.impl.PyElementImpl;
import com.jetbrains.python.psi.resolve.RatedResolveResult;

import java.util.Collections;
import java.util.EnumSet;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class CythonStarCImportElement extends PyElementImpl implements PyImportedNameDefiner {
  public CythonStarCImportElement(ASTNode node) {
    super(node);
  }

  @Override
  public @NotNull Iterable<PyElement> iterateNames() {
    final PyFile source = getImportedDefinitionFile();
    if (source != null) {
      return source.iterateNames();
    }
    return Collections.emptyList();
  }

  @Override
  public @NotNull List<RatedResolveResult> multiResolveName(@NotNull String name) {
    final PyFile source = getImportedDefinitionFile();
    if (source != null) {
      return source.multiResolveName(name);
    }
    return Collections.emptyList();
  }

  private @Nullable CythonFile getImportedDefinitionFile() {
    // The search is limited to files of the DEFINITION kind.
    final VirtualFile source = CythonResolveUtil.findCythonFile(CythonResolveUtil.getIncludePath(this, true),
                                                                getContainingImportStatementQName(),
                                                                EnumSet.of(CythonResolveUtil.CythonFileType.DEFINITION));
    return source != null ? CythonResolveUtil.toCythonFile(getProject(), source) : null;
  }

  private @Nullable QualifiedName getContainingImportStatementQName() {
    final PsiElement parent = getParent();
    // Outside a from-import statement there is no source module, so null is passed on as the
    // qualified name.
    if (parent instanceof PyFromImportStatement) {
      return ((PyFromImportStatement)parent).getImportSourceQName();
    }
    return null;
  }

  @Override
  public void accept(@NotNull PsiElementVisitor visitor) {
    // Cython-aware visitors get a dedicated callback; any other visitor falls back to the generic
    // Python element handling.
    if (visitor instanceof CythonElementVisitor) {
      ((CythonElementVisitor)visitor).visitCythonStarCImportElement(this);
    }
    else {
      super.accept(visitor);
    }
  }
}
