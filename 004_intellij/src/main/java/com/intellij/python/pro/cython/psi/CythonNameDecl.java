/*
 * Models a Cython name declarator, which may wrap another declarator of the same type.
 * getInitialNameDecl walks down to the innermost one, and both getNameNode and getParameterList
 * read from that innermost declarator. The name comes from the lone target of a child assignment
 * when there is one, otherwise from a direct IDENTIFIER token. wrapBaseType returns the base type
 * unchanged.
 */
package com.intellij.python.pro.cython.psi;

import com.intellij.lang.ASTNode;
import com.jetbrains.python.PyStubElementTypes;
import com.jetbrains.python.PyTokenTypes;
import com.jetbrains.python.psi.PyAssignmentStatement;
import com.jetbrains.python.psi.PyExpression;
import com.jetbrains.python.psi.PyParameterList;
import com.jetbrains.python.psi.PyTargetExpression;
import com.jetbrains.python.psi.impl.PyElementImpl;
import com.jetbrains.python.psi.types.PyType;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class CythonNameDecl extends PyElementImpl {

    public CythonNameDecl(ASTNode node) {
        super(node);
    }

    @Nullable
    public String getName() {
        final ASTNode node = getNameNode();
        return node != null ? node.getText() : null;
    }

    @Nullable
    private CythonNameDecl getNestedNameDecl() {
        return findChildByClass(CythonNameDecl.class);
    }

    @NotNull
    public CythonNameDecl getInitialNameDecl() {
        final CythonNameDecl nestedNameDecl = getNestedNameDecl();
        // Recurses until a declarator has no nested CythonNameDecl child. For example, A wrapping
        // B wrapping C returns C.
        return nestedNameDecl != null ? nestedNameDecl.getInitialNameDecl() : this;
    }

    @Nullable
    public ASTNode getNameNode() {
        final CythonNameDecl decl = getInitialNameDecl();
        final PyAssignmentStatement assignment = decl.findChildByClass(PyAssignmentStatement.class);
        if (assignment != null) {
            final PyExpression[] targets = assignment.getTargets();
            // Several targets, or a target that is not a PyTargetExpression, falls through to the
            // identifier lookup below.
            if (targets.length == 1 && targets[0] instanceof PyTargetExpression) {
                final PyTargetExpression target = (PyTargetExpression)targets[0];
                return target.getNameElement();
            }
        }
        // Returns null when the innermost declarator has no direct IDENTIFIER child.
        return decl.getNode().findChildByType(PyTokenTypes.IDENTIFIER);
    }

    @Nullable
    public PyParameterList getParameterList() {
        final CythonNameDecl decl = getInitialNameDecl();
        // The stub child is preferred when stubs are loaded. The cast assumes the PARAMETER_LIST
        // child is a PyParameterList.
        return (PyParameterList)decl.getStubOrPsiChild(PyStubElementTypes.PARAMETER_LIST);
    }

    @Nullable
    public PyType wrapBaseType(@Nullable final PyType baseType) {
        return baseType;
    }
}
