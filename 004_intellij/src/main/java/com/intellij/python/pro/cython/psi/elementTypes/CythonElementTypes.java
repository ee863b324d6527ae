/*
 * Declares the Cython node types that have no stub form, each a PyElementType pairing a debug name
 * with the constructor of its PSI class. Nodes of these types exist only in a parsed tree, since
 * none of them can be rebuilt from a stub. The interface inherits the stub-backed constants, so
 * code that refers to CythonElementTypes reaches both kinds through one name.
 */
package com.intellij.python.pro.cython.psi.elementTypes;

import com.intellij.python.pro.cython.psi.CythonAddressExpression;
import com.intellij.python.pro.cython.psi.CythonArrayDecl;
import com.intellij.python.pro.cython.psi.CythonCallingConventionDecl;
import com.intellij.python.pro.cython.psi.CythonCdefBlock;
import com.intellij.python.pro.cython.psi.CythonComplexBaseTypeDecl;
import com.intellij.python.pro.cython.psi.CythonEllipsisDecl;
import com.intellij.python.pro.cython.psi.CythonEnum;
import com.intellij.python.pro.cython.psi.CythonExceptionDecl;
import com.intellij.python.pro.cython.psi.CythonForPart;
import com.intellij.python.pro.cython.psi.CythonFusedType;
import com.intellij.python.pro.cython.psi.CythonIncludeStatement;
import com.intellij.python.pro.cython.psi.CythonMacroDefStatement;
import com.intellij.python.pro.cython.psi.CythonMacroIfStatement;
import com.intellij.python.pro.cython.psi.CythonNameDecl;
import com.intellij.python.pro.cython.psi.CythonNewExpression;
import com.intellij.python.pro.cython.psi.CythonProperty;
import com.intellij.python.pro.cython.psi.CythonReferenceExpression;
import com.intellij.python.pro.cython.psi.CythonSimpleBaseTypeDecl;
import com.intellij.python.pro.cython.psi.CythonSizeOfExpression;
import com.intellij.python.pro.cython.psi.CythonStarCImportElement;
import com.intellij.python.pro.cython.psi.CythonStructOrUnion;
import com.intellij.python.pro.cython.psi.CythonTypeCastExpression;
import com.intellij.python.pro.cython.psi.CythonTypedefStatement;
import com.intellij.python.pro.cython.psi.CythonVariable;
import com.intellij.python.pro.cython.psi.CythonVariableList;
import com.jetbrains.python.psi.PyElementType;

/**
 * Extending CythonStubElementTypes makes CLASS_DECLARATION, FUNCTION_DECLARATION and the other
 * stub constants readable as members here, though they are still declared and created in
 * CythonStubElementTypes.
 */
public interface CythonElementTypes extends CythonStubElementTypes {
  /**
   * The function given to PyElementType receives the ASTNode that the parser tagged with this type
   * and returns its PSI wrapper. The string is only the debug name, so changing it alters tree
   * dumps but not which class is built.
   */
  PyElementType REFERENCE_EXPRESSION = new PyElementType("CYTHON_REFERENCE_EXPRESSION", CythonReferenceExpression::new);
  /**
   * VARIABLE_LIST and VARIABLE map to different PSI classes, and the type the parser marks a node
   * with decides which wrapper that node gets.
   */
  PyElementType VARIABLE_LIST = new PyElementType("CYTHON_VARIABLE_LIST", CythonVariableList::new);
  PyElementType VARIABLE = new PyElementType("CYTHON_VARIABLE", CythonVariable::new);
  PyElementType STRUCT_OR_UNION_DECLARATION = new PyElementType("CYTHON_STRUCT_OR_UNION_DECLARATION", CythonStructOrUnion::new);
  PyElementType ENUM_DECLARATION = new PyElementType("CYTHON_ENUM_DECLARATION", CythonEnum::new);
  /**
   * The simple and complex base type declarations are separate types, so code that tests a node's
   * type for a base type must check both constants.
   */
  PyElementType SIMPLE_BASE_TYPE_DECL = new PyElementType("CYTHON_SIMPLE_BASE_TYPE_DECL", CythonSimpleBaseTypeDecl::new);
  PyElementType COMPLEX_BASE_TYPE_DECL = new PyElementType("CYTHON_COMPLEX_BASE_TYPE_DECL", CythonComplexBaseTypeDecl::new);
  PyElementType ARRAY_DECL = new PyElementType("CYTHON_ARRAY_DECL", CythonArrayDecl::new);
  PyElementType EXCEPTION_DECL = new PyElementType("CYTHON_EXCEPTION_DECL", CythonExceptionDecl::new);
  PyElementType NAME_DECL = new PyElementType("CYTHON_NAME_DECL", CythonNameDecl::new);
  PyElementType ELLIPSIS_DECL = new PyElementType("CYTHON_ELLIPSIS_DECL", CythonEllipsisDecl::new);
  /**
   * ADDRESS_EXPRESSION through NEW_EXPRESSION each map to their own expression class. A new Cython
   * expression kind needs its own constant here and a parser that marks nodes with it.
   */
  PyElementType ADDRESS_EXPRESSION = new PyElementType("CYTHON_ADDRESS_EXPRESSION", CythonAddressExpression::new);
  PyElementType TYPECAST_EXPRESSION = new PyElementType("CYTHON_TYPECAST_EXPRESSION", CythonTypeCastExpression::new);
  PyElementType SIZEOF_EXPRESSION = new PyElementType("CYTHON_SIZEOF_EXPRESSION", CythonSizeOfExpression::new);
  PyElementType NEW_EXPRESSION = new PyElementType("CYTHON_NEW_EXPRESSION", CythonNewExpression::new);
  PyElementType MACRO_DEF_STATEMENT = new PyElementType("CYTHON_MACRO_DEF_STATEMENT", CythonMacroDefStatement::new);
  PyElementType MACRO_IF_STATEMENT = new PyElementType("CYTHON_MACRO_IF_STATEMENT", CythonMacroIfStatement::new);
  PyElementType CDEF_BLOCK = new PyElementType("CYTHON_CDEF_BLOCK", CythonCdefBlock::new);
  PyElementType TYPEDEF_STATEMENT = new PyElementType("CYTHON_TYPEDEF_STATEMENT", CythonTypedefStatement::new);
  PyElementType FOR_PART = new PyElementType("CYTHON_FOR_PART", CythonForPart::new);
  PyElementType INCLUDE_STATEMENT = new PyElementType("CYTHON_INCLUDE_STATEMENT", CythonIncludeStatement::new);
  /**
   * The debug name, CYTHON_PROPERTY_DECL, is shorter than the constant's name, so tree dumps show
   * this type under that string.
   */
  PyElementType PROPERTY_DECLARATION = new PyElementType("CYTHON_PROPERTY_DECL", CythonProperty::new);
  PyElementType CALLING_CONVENTION_DECL = new PyElementType("CYTHON_CALLING_CONVENTION_DECL", CythonCallingConventionDecl::new);
  /**
   * The debug name lacks the CYTHON_ prefix the other constants use, so tree dumps show this node
   * as STAR_IMPORT_ELEMENT.
   */
  PyElementType STAR_CIMPORT_ELEMENT = new PyElementType("STAR_IMPORT_ELEMENT", CythonStarCImportElement::new);
  /**
   * Nodes of this type print as CYTHON_FUSED_STATEMENT in dumps, yet they are built as
   * CythonFusedType.
   */
  PyElementType FUSED_TYPE_DECLARATION = new PyElementType("CYTHON_FUSED_STATEMENT", CythonFusedType::new);
}
