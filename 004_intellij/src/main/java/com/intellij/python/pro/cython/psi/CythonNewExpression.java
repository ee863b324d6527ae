/*
 * Expression node with no type information: every type query returns null.
 */
package com.intellij.python.pro.cython.psi;

import com.intellij.lang.ASTNode;
import com.jetbrains.python.psi.PyExpression;
import com.jetbrains.python.psi.impl.PyElementImpl;
import com.jetbrains.python.psi.types.PyType;
import com.jetbrains.python.psi.types.TypeEvalContext;

import org.jetbrains.annotations.NotNull;

public class CythonNewExpression extends PyElementImpl implements PyExpression {

    public CythonNewExpression(final ASTNode node) {
        super(node);
    }

    public PyType getType(@NotNull final TypeEvalContext context, @NotNull final TypeEvalContext.Key key) {
        // Null tells callers the type is unknown.
        return null;
    }
}
