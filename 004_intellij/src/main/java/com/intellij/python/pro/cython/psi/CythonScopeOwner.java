/*
 * Scope owner that can also list its Cython named elements.
 */
package com.intellij.python.pro.cython.psi;

import com.jetbrains.python.codeInsight.controlflow.ScopeOwner;

import java.util.List;

public interface CythonScopeOwner extends ScopeOwner {

    List<? extends CythonNamedElement> getCythonNamedElements();
}
