/*
 * Interface for base type declarations; it only requires that they can report a type.
 */
package com.intellij.python.pro.cython.psi;

import com.jetbrains.python.psi.PyTypedElement;

public interface CythonBaseTypeDecl extends PyTypedElement {
}
