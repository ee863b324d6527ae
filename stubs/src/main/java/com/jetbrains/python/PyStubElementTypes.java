// Stand-in for the Python plug-in (host, not rebuilt): the Python element types that may come from stubs.
package com.jetbrains.python;

import com.jetbrains.python.psi.*;
import com.jetbrains.python.psi.impl.PyAnnotationImpl;
import com.jetbrains.python.psi.impl.PyParameterListImpl;
import com.jetbrains.python.psi.impl.stubs.*;
import com.jetbrains.python.psi.stubs.*;

public interface PyStubElementTypes {
  PyStubElementType<PyFunctionStub, PyFunction> FUNCTION_DECLARATION = new PyFunctionElementType();
  PyStubElementType<PyClassStub, PyClass> CLASS_DECLARATION = new PyClassElementType();
  PyStubElementType<PyNamedParameterStub, PyNamedParameter> NAMED_PARAMETER = new PyNamedParameterElementType();
  PyStubElementType<PyImportElementStub, PyImportElement> IMPORT_ELEMENT = new PyImportElementElementType();
  PyStubElementType<PyImportStatementStub, PyImportStatement> IMPORT_STATEMENT = new PyImportStatementElementType();
  PyStubElementType<PyFromImportStatementStub, PyFromImportStatement> FROM_IMPORT_STATEMENT = new PyFromImportStatementElementType();
  /**
   * Here parameter lists and annotations are plain types with no stubs, unlike the Python plug-in,
   * where both are stub-based.
   */
  PyElementType PARAMETER_LIST = new PyElementType("PARAMETER_LIST", PyParameterListImpl::new);
  PyElementType ANNOTATION = new PyElementType("ANNOTATION", PyAnnotationImpl::new);
}
