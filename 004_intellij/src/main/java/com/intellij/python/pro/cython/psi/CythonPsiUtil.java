/*
 * Shared name helpers for CythonNamedElement implementations. Each goes through the element's
 * CythonNameDecl and yields null when the declarator or its name node is absent. setName swaps the
 * old name node within its tree parent for a node built by PyUtil.createNewName. Without a name
 * node or parent it changes nothing and still returns the element.
 */
package com.intellij.python.pro.cython.psi;

import com.intellij.lang.ASTNode;
import com.intellij.psi.PsiElement;
import com.intellij.util.IncorrectOperationException;
import com.jetbrains.python.psi.PyUtil;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class CythonPsiUtil {

    private CythonPsiUtil() {
    }

    @Nullable
    public static ASTNode getNameNode(@NotNull CythonNamedElement element) {
        final CythonNameDecl nameDecl = element.getNameDecl();
        return nameDecl != null ? nameDecl.getNameNode() : null;
    }

    @Nullable
    public static PsiElement getNameIdentifier(@NotNull CythonNamedElement element) {
        final ASTNode node = getNameNode(element);
        // Converts the AST name node to its PSI element.
        return node != null ? node.getPsi() : null;
    }

    @Nullable
    public static String getName(@NotNull final CythonNamedElement element) {
        final CythonNameDecl decl = element.getNameDecl();
        return decl != null ? decl.getName() : null;
    }

    @NotNull
    public static PsiElement setName(@NotNull CythonNamedElement element, @NotNull String name) throws IncorrectOperationException {
        final ASTNode oldNode = getNameNode(element);
        if (oldNode != null) {
            final ASTNode parent = oldNode.getTreeParent();
            if (parent != null) {
                final ASTNode newNode = PyUtil.createNewName(element, name);
                parent.replaceChild(oldNode, newNode);
            }
        }
        return element;
    }
}
