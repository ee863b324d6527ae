/*
 * Picks the reference kind for a name expression in a Cython file. Inside a cimport element or a
 * from-cimport statement it becomes a CythonImportReference. An unqualified name outside any
 * Python import becomes a CythonReference. Everything else, including every name outside Cython
 * files, uses the inherited Python reference.
 */
package com.intellij.python.pro.cython.psi;

import com.intellij.lang.ASTNode;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiPolyVariantReference;
import com.intellij.psi.util.PsiTreeUtil;
import com.intellij.python.pro.cython.CythonLanguageDialect;
import com.jetbrains.python.psi.PyFromImportStatement;
import com.jetbrains.python.psi.PyImportElement;
import com.jetbrains.python.psi.impl.PyReferenceExpressionImpl;
import com.jetbrains.python.psi.resolve.PyResolveContext;

import org.jetbrains.annotations.NotNull;

public class CythonReferenceExpression extends PyReferenceExpressionImpl {

    public CythonReferenceExpression(ASTNode astNode) {
        super(astNode);
    }

    @NotNull
    @Override
    public PsiPolyVariantReference getReference(@NotNull final PyResolveContext context) {
        if (CythonLanguageDialect.isInsideCythonFile(this)) {
            // The cimport check runs first, so names inside cimports never become CythonReference.
            final PsiElement parent = PsiTreeUtil.getParentOfType(this, CythonCImportElement.class, CythonFromCImportStatement.class);
            if (parent != null) {
                return new CythonImportReference(this, context);
            }
            final PsiElement importParent = PsiTreeUtil.getParentOfType(this, PyImportElement.class, PyFromImportStatement.class);
            if (! isQualified() && importParent == null) {
                return new CythonReference(this, context);
            }
        }
        return super.getReference(context);
    }
}
