/*
 * Cython property statement. Its name, name identifier and offset go through the child
 * CythonNameDecl via CythonPsiUtil. Its docstring is read from its statement list through
 * DocStringUtil. Its type is always unknown. A property with no statement list, or with an empty
 * one, counts as a forward declaration. getContainingClass finds the nearest enclosing CythonClass
 * at any depth.
 */
package com.intellij.python.pro.cython.psi;

import com.intellij.lang.ASTNode;
import com.intellij.navigation.ItemPresentation;
import com.intellij.psi.PsiElement;
import com.intellij.psi.util.PsiTreeUtil;
import com.intellij.util.IncorrectOperationException;
import com.jetbrains.python.PyElementTypes;
import com.jetbrains.python.documentation.docstrings.DocStringUtil;
import com.jetbrains.python.psi.PyDocStringOwner;
import com.jetbrains.python.psi.PyStatement;
import com.jetbrains.python.psi.PyStatementList;
import com.jetbrains.python.psi.PyStringLiteralExpression;
import com.jetbrains.python.psi.StructuredDocString;
import com.jetbrains.python.psi.impl.PyElementImpl;
import com.jetbrains.python.psi.impl.PyElementPresentation;
import com.jetbrains.python.psi.types.PyType;
import com.jetbrains.python.psi.types.TypeEvalContext;

import org.jetbrains.annotations.NonNls;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class CythonProperty extends PyElementImpl implements PyStatement, CythonNamedElement, PyDocStringOwner {

    @NonNls
    private static final String TO_STRING_FORMAT = "%s: %s";

    public CythonProperty(ASTNode node) {
        super(node);
    }

    @Nullable
    public String getName() {
        return CythonPsiUtil.getName(this);
    }

    public PsiElement setName(@NonNls @NotNull final String name) throws IncorrectOperationException {
        // Replaces only the name token and returns this element, even when there is no name node
        // to replace.
        return CythonPsiUtil.setName(this, name);
    }

    @Override
    public int getTextOffset() {
        final ASTNode nameNode = CythonPsiUtil.getNameNode(this);
        return nameNode != null ? nameNode.getStartOffset() : super.getTextOffset();
    }

    @Nullable
    public CythonNameDecl getNameDecl() {
        return findChildByClass(CythonNameDecl.class);
    }

    @Override
    public boolean isForwardDeclaration() {
        final PyStatementList statementList = getStatementList();
        // A null or empty statement list means there is no body, so this is only a declaration.
        return statementList == null || statementList.getStatements().length == 0;
    }

    @Nullable
    public PsiElement getNameIdentifier() {
        return CythonPsiUtil.getNameIdentifier(this);
    }

    @Nullable
    public PyType getType(@NotNull final TypeEvalContext context, @NotNull final TypeEvalContext.Key key) {
        // Property types are not inferred and always come back null.
        return null;
    }

    @Nullable
    public String getDocStringValue() {
        return DocStringUtil.getDocStringValue(this);
    }

    @Nullable
    public StructuredDocString getStructuredDocString() {
        return DocStringUtil.getStructuredDocString(this);
    }

    public PyStringLiteralExpression getDocStringExpression() {
        // The statement list may be null here and is passed on as is.
        return DocStringUtil.findDocStringExpression(getStatementList());
    }

    @Override
    public String toString() {
        // Appends the property name to the default PSI description.
        return String.format(TO_STRING_FORMAT, super.toString(), getName());
    }

    @Nullable
    protected PyStatementList getStatementList() {
        // The cast assumes the STATEMENT_LIST child is a PyStatementList.
        return (PyStatementList)childToPsi(PyElementTypes.STATEMENT_LIST);
    }

    @Nullable
    public CythonClass getContainingClass() {
        return PsiTreeUtil.getParentOfType(this, CythonClass.class);
    }

    public ItemPresentation getPresentation() {
        return new PyElementPresentation(this);
    }
}
