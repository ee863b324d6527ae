/*
 * Contract for typed Cython elements that own a name identifier, expose their name declarator and
 * report forward-declaration status.
 */
package com.intellij.python.pro.cython.psi;

import com.intellij.psi.PsiNameIdentifierOwner;
import com.jetbrains.python.psi.PyTypedElement;

import org.jetbrains.annotations.Nullable;

public interface CythonNamedElement extends PyTypedElement, PsiNameIdentifierOwner {

    @Nullable
    CythonNameDecl getNameDecl();

    boolean isForwardDeclaration();
}
