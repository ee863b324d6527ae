/*
 * Resolves Python-style import names against Cython sources, and only against regular Cython
 * files.
 */
package com.intellij.python.pro.cython;

import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;
import com.intellij.psi.util.QualifiedName;
import com.jetbrains.python.psi.impl.PyImportResolver;
import com.jetbrains.python.psi.resolve.PyQualifiedNameResolveContext;

import java.util.EnumSet;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Cython-specific implementation of {@link PyImportResolver}
 */
public final class CythonImportResolver implements PyImportResolver {
  @Override
  public @Nullable PsiElement resolveImportReference(@NotNull QualifiedName name,
                                                     @NotNull PyQualifiedNameResolveContext context,
                                                     boolean withRoots) {
    PsiFile footholdFile = context.getFootholdFile();
    // Without a foothold file there is no location to resolve from, so nothing is resolved.
    if (footholdFile == null) return null;
    // Splits the name into module and imported element: "a.b.c" looks up "c" inside module "a.b",
    // while a one-part name "c" passes a null module and is looked up by itself.
    QualifiedName moduleQName = name.getComponentCount() == 1 ? null : name.removeLastComponent();
    String lastName = name.getLastComponent();
    if (lastName == null) return null;
    QualifiedName importQName = QualifiedName.fromComponents(lastName);
    return CythonResolveUtil.getImportedElement(moduleQName, importQName, footholdFile,
                                                EnumSet.of(CythonResolveUtil.CythonFileType.REGULAR), withRoots);
  }
}
