/*
 * Marker PyType subtype shared by Cython types; declares no members.
 */
package com.intellij.python.pro.cython.types;

import com.jetbrains.python.psi.types.PyType;

public interface CythonType extends PyType {
}
