/*
 * Reference for unqualified Cython names. Names listed in CythonNames as C base types, Cython base
 * types or builtins are never reported as unresolved. Latest definitions are found on a control
 * flow graph built by CythonControlFlowBuilder, so Cython-specific constructs are included in
 * def-use analysis.
 */
package com.intellij.python.pro.cython.psi;

import com.intellij.codeInsight.controlflow.Instruction;
import com.intellij.lang.annotation.HighlightSeverity;
import com.intellij.psi.PsiElement;
import com.intellij.python.pro.cython.CythonControlFlowBuilder;
import com.intellij.python.pro.cython.CythonNames;
import com.jetbrains.python.codeInsight.controlflow.ScopeOwner;
import com.jetbrains.python.psi.PyQualifiedExpression;
import com.jetbrains.python.psi.impl.references.PyReferenceImpl;
import com.jetbrains.python.psi.resolve.PyResolveContext;
import com.jetbrains.python.psi.types.TypeEvalContext;
import com.jetbrains.python.refactoring.PyDefUseUtil;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class CythonReference extends PyReferenceImpl {

    public CythonReference(final PyQualifiedExpression element, @NotNull final PyResolveContext context) {
        super(element, context);
    }

    @Nullable
    @Override
    public HighlightSeverity getUnresolvedHighlightSeverity(final TypeEvalContext context) {
        final String name = myElement.getReferencedName();
        // A null severity suppresses the unresolved-name warning. Membership in any one of the
        // three sets is enough.
        if (CythonNames.BASE_C_TYPES.contains(name) ||
                CythonNames.BASE_CYTHON_TYPES.contains(name) ||
                CythonNames.BUILTINS.contains(name)) return null;

        return super.getUnresolvedHighlightSeverity(context);
    }

    @NotNull
    protected List<Instruction> getLatestDefinitions(@NotNull final String referencedName,
                                                     @NotNull final ScopeOwner resolvedOwner,
                                                     @Nullable final PsiElement referenceAnchor) {
        // Builds a fresh control flow graph for the resolved scope owner on every call and queries
        // the latest definitions of the name before the anchor, which may be null.
        final List<Instruction> result = PyDefUseUtil.getLatestDefs(new CythonControlFlowBuilder().buildControlFlow(resolvedOwner),
                                                                    referencedName, referenceAnchor, false, true, myContext.getTypeEvalContext());
        return result;
    }
}
