/*
 * Holds one shared instance of each stub-backed Cython element type: classes, functions, named
 * parameters, cimport statements, from-cimport statements and cimport elements. Each one pairs a
 * Python stub format with a Cython PSI class. Every element type's getStubElementType returns one
 * of these fields, and it reads the field when called rather than when constructed, so creating
 * the instances here does not depend on the fields already being set.
 */
package com.intellij.python.pro.cython.psi.elementTypes;

import com.jetbrains.python.psi.PyClass;
import com.jetbrains.python.psi.PyFromImportStatement;
import com.jetbrains.python.psi.PyFunction;
import com.jetbrains.python.psi.PyImportElement;
import com.jetbrains.python.psi.PyImportStatement;
import com.jetbrains.python.psi.PyNamedParameter;
import com.jetbrains.python.psi.PyStubElementType;
import com.jetbrains.python.psi.stubs.PyClassStub;
import com.jetbrains.python.psi.stubs.PyFromImportStatementStub;
import com.jetbrains.python.psi.stubs.PyFunctionStub;
import com.jetbrains.python.psi.stubs.PyImportElementStub;
import com.jetbrains.python.psi.stubs.PyImportStatementStub;
import com.jetbrains.python.psi.stubs.PyNamedParameterStub;

public interface CythonStubElementTypes {
  /**
   * The generic parameters fix the stub and PSI interfaces each constant works with. Here the stub
   * type is PyClassStub and the PSI interface is PyClass, implemented by CythonClass.
   */
  PyStubElementType<PyClassStub, PyClass> CLASS_DECLARATION = new CythonClassElementType();
  PyStubElementType<PyFunctionStub, PyFunction> FUNCTION_DECLARATION = new CythonFunctionElementType();
  PyStubElementType<PyNamedParameterStub, PyNamedParameter> NAMED_PARAMETER = new CythonParameterElementType();
  PyStubElementType<PyImportStatementStub, PyImportStatement> CIMPORT_STATEMENT = new CythonCImportStatementElementType();
  PyStubElementType<PyFromImportStatementStub, PyFromImportStatement> FROM_CIMPORT_STATEMENT = new CythonFromCImportStatementElementType();
  PyStubElementType<PyImportElementStub, PyImportElement> CIMPORT_ELEMENT = new CythonCImportElementElementType();
}
