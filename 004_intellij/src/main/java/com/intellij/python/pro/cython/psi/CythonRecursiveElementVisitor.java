/*
 * Cython visitor that descends into every child of each element it visits, walking the whole
 * subtree by default.
 */
package com.intellij.python.pro.cython.psi;

import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiRecursiveVisitor;

import org.jetbrains.annotations.NotNull;

public class CythonRecursiveElementVisitor extends CythonElementVisitor implements PsiRecursiveVisitor {

    @Override
    public void visitElement(@NotNull final PsiElement element) {
        element.acceptChildren(this);
    }
}
