/*
 * Cython parameter whose name, text offset and type come from a child CythonNameDecl and
 * CythonBaseTypeDecl instead of the plain Python layout. getType tries three sources in order: the
 * declared base type passed through the name declarator, then the enclosing Cython class for the
 * first parameter of a method, then the inherited Python rules. isSelf narrows the inherited
 * answer so that a first parameter inside a C++ Cython class is not treated as self.
 * getContainingFunction looks past a name declarator that sits between the parameter list and its
 * function.
 */
package com.intellij.python.pro.cython.psi;

import com.intellij.lang.ASTNode;
import com.intellij.psi.PsiElement;
import com.intellij.psi.util.PsiTreeUtil;
import com.intellij.python.pro.cython.psi.elementTypes.CythonStubElementTypes;
import com.intellij.python.pro.cython.types.CythonClassType;
import com.jetbrains.python.psi.PyClass;
import com.jetbrains.python.psi.PyFunction;
import com.jetbrains.python.psi.PyParameter;
import com.jetbrains.python.psi.PyParameterList;
import com.jetbrains.python.psi.impl.PyNamedParameterImpl;
import com.jetbrains.python.psi.stubs.PyNamedParameterStub;
import com.jetbrains.python.psi.types.PyType;
import com.jetbrains.python.psi.types.TypeEvalContext;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class CythonNamedParameter extends PyNamedParameterImpl implements CythonNamedElement {

    public CythonNamedParameter(ASTNode node) {
        super(node);
    }

    public CythonNamedParameter(PyNamedParameterStub stub) {
        // Stub-built parameters are tagged with the Cython named-parameter element type so that
        // they round-trip as this class.
        super(stub, CythonStubElementTypes.NAMED_PARAMETER);
    }

    public ASTNode getNameIdentifierNode() {
        final CythonNameDecl nameDecl = getNameDecl();
        return nameDecl != null ? nameDecl.getNameNode() : null;
    }

    @Override
    public int getTextOffset() {
        final ASTNode node = getNameIdentifierNode();
        // Navigation lands on the declared name. When there is no declarator or no name node, the
        // inherited offset is used.
        return node != null ? node.getStartOffset() : super.getTextOffset();
    }

    @Nullable
    public CythonNameDecl getNameDecl() {
        return findChildByClass(CythonNameDecl.class);
    }

    @Override
    public boolean isForwardDeclaration() {
        // A parameter is never a forward declaration.
        return false;
    }

    protected PyFunction getContainingFunction(@NotNull final PyParameterList parameterList) {
        final PsiElement parent = parameterList.getParent();
        // A parameter list nested in a name declarator belongs to the declarator's parent, but
        // only when that parent is a CythonFunction. Otherwise the inherited lookup decides.
        if (parent instanceof CythonNameDecl) {
            final PsiElement origFunc = parent.getParent();
            if (origFunc instanceof CythonFunction) {
                return (PyFunction)origFunc;
            }
        }
        return super.getContainingFunction(parameterList);
    }

    @Nullable
    public PyType getType(@NotNull final TypeEvalContext context, @NotNull final TypeEvalContext.Key key) {
        final CythonBaseTypeDecl baseTypeDecl = getBaseTypeDecl();
        final CythonNameDecl nameDecl = getNameDecl();
        // Both children are required. A null result from wrapBaseType falls through to the later
        // rules rather than ending with null.
        if (baseTypeDecl != null && nameDecl != null) {
            final PyType baseType = context.getType(baseTypeDecl);
            final PyType type = nameDecl.wrapBaseType(baseType);
            if (type != null) return type;
        }
        final CythonFunction f = getFunction();
        if (f != null) {
            final PyClass c = f.getContainingClass();
            final PyParameter[] parameters = f.getParameterList().getParameters();
            // Identity check against the first parameter. In a method of a CythonClass, that
            // parameter is typed as a CythonClassType of the class.
            if (c instanceof CythonClass && parameters.length > 0 && parameters[0] == this) {
                return new CythonClassType((CythonClass)c, false);
            }
        }
        return super.getType(context, key);
    }

    @Nullable
    private CythonBaseTypeDecl getBaseTypeDecl() {
        return findChildByClass(CythonBaseTypeDecl.class);
    }

    @Nullable
    private CythonFunction getFunction() {
        return PsiTreeUtil.getParentOfType(this, CythonFunction.class);
    }

    @Override
    public boolean isSelf() {
        final boolean superResult = super.isSelf();
        if (superResult) {
            // Stub-aware parent lookup, so the check also works on stub-backed trees.
            final PyFunction function = getStubOrPsiParentOfType(PyFunction.class);
            if (function != null) {
                final PyClass cls = function.getContainingClass();
                if (cls instanceof CythonClass) {
                    return !((CythonClass)cls).isCppClass();
                }
            }
            // An inherited self with no enclosing function, or with a non-Cython class, stays
            // self.
            return true;
        }
        return false;
    }
}
