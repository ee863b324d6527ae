// Stand-in for the Python plug-in (host, not rebuilt): elements that own a scope of names (files, functions, classes).
package com.jetbrains.python.codeInsight.controlflow;

import com.intellij.psi.PsiElement;

public interface ScopeOwner extends PsiElement {
}
