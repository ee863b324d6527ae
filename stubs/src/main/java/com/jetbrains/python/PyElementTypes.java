// Stand-in for the Python plug-in (host, not rebuilt): the element types of Python syntax trees and their PSI classes.
package com.jetbrains.python;

import com.intellij.psi.tree.IElementType;
import com.intellij.psi.tree.TokenSet;
import com.jetbrains.python.psi.PyElementType;
import com.jetbrains.python.psi.impl.*;

public interface PyElementTypes {
  IElementType FUNCTION_DECLARATION = PyStubElementTypes.FUNCTION_DECLARATION;
  IElementType CLASS_DECLARATION = PyStubElementTypes.CLASS_DECLARATION;
  IElementType NAMED_PARAMETER = PyStubElementTypes.NAMED_PARAMETER;
  IElementType IMPORT_ELEMENT = PyStubElementTypes.IMPORT_ELEMENT;
  IElementType IMPORT_STATEMENT = PyStubElementTypes.IMPORT_STATEMENT;
  IElementType FROM_IMPORT_STATEMENT = PyStubElementTypes.FROM_IMPORT_STATEMENT;
  IElementType PARAMETER_LIST = PyStubElementTypes.PARAMETER_LIST;
  IElementType ANNOTATION = PyStubElementTypes.ANNOTATION;
  /**
   * These seven types build a bare PyElementImpl, so their nodes implement none of the Python PSI
   * interfaces; the Python plug-in gives star imports, the special parameters, decorator lists and
   * decorator calls each a dedicated PSI class.
   */
  PyElementType STAR_IMPORT_ELEMENT = new PyElementType("STAR_IMPORT_ELEMENT", PyElementImpl::new);
  PyElementType SINGLE_STAR_PARAMETER = new PyElementType("SINGLE_STAR_PARAMETER", PyElementImpl::new);
  PyElementType SLASH_PARAMETER = new PyElementType("SLASH_PARAMETER", PyElementImpl::new);
  PyElementType TUPLE_PARAMETER = new PyElementType("TUPLE_PARAMETER", PyElementImpl::new);
  PyElementType DECORATOR_LIST = new PyElementType("DECORATOR_LIST", PyElementImpl::new);
  PyElementType DECORATOR_CALL = new PyElementType("DECORATOR_CALL", PyElementImpl::new);
  PyElementType ARGUMENT_LIST = new PyElementType("ARGUMENT_LIST", PyArgumentListImpl::new);
  PyElementType STATEMENT_LIST = new PyElementType("STATEMENT_LIST", PyStatementListImpl::new);

  PyElementType EXPRESSION_STATEMENT = new PyElementType("EXPRESSION_STATEMENT", com.jetbrains.python.psi.impl.PyOperatorElements.PyExpressionStatementImpl::new);
  PyElementType ASSIGNMENT_STATEMENT = new PyElementType("ASSIGNMENT_STATEMENT", PyAssignmentStatementImpl::new);
  PyElementType AUG_ASSIGNMENT_STATEMENT = new PyElementType("AUG_ASSIGNMENT_STATEMENT", com.jetbrains.python.psi.impl.PyOperatorElements.PyAugAssignmentStatementImpl::new);
  /**
   * Simple statements from pass through print all become a plain PyStatementImpl here, while the
   * Python plug-in builds a dedicated class for each statement kind, so code that casts these
   * nodes to those statement types fails against this stub.
   */
  PyElementType PASS_STATEMENT = new PyElementType("PASS_STATEMENT", PyStatementImpl::new);
  PyElementType BREAK_STATEMENT = new PyElementType("BREAK_STATEMENT", PyStatementImpl::new);
  PyElementType CONTINUE_STATEMENT = new PyElementType("CONTINUE_STATEMENT", PyStatementImpl::new);
  PyElementType RETURN_STATEMENT = new PyElementType("RETURN_STATEMENT", com.jetbrains.python.psi.impl.PyOperatorElements.PyReturnStatementImpl::new);
  PyElementType DEL_STATEMENT = new PyElementType("DEL_STATEMENT", PyStatementImpl::new);
  PyElementType RAISE_STATEMENT = new PyElementType("RAISE_STATEMENT", PyStatementImpl::new);
  PyElementType GLOBAL_STATEMENT = new PyElementType("GLOBAL_STATEMENT", PyStatementImpl::new);
  PyElementType NONLOCAL_STATEMENT = new PyElementType("NONLOCAL_STATEMENT", PyStatementImpl::new);
  PyElementType ASSERT_STATEMENT = new PyElementType("ASSERT_STATEMENT", PyStatementImpl::new);
  PyElementType PRINT_STATEMENT = new PyElementType("PRINT_STATEMENT", PyStatementImpl::new);
  PyElementType IF_STATEMENT = new PyElementType("IF_STATEMENT", PyIfStatementImpl::new);
  PyElementType IF_PART_IF = new PyElementType("IF_IF", PyIfPartImpl::new);
  PyElementType IF_PART_ELIF = new PyElementType("IF_ELIF", PyIfPartImpl::new);
  PyElementType ELSE_PART = new PyElementType("ELSE_PART", PyStatementPartImpl::new);
  PyElementType TRY_PART = new PyElementType("TRY_PART", PyStatementPartImpl::new);
  PyElementType EXCEPT_PART = new PyElementType("EXCEPT_PART", PyStatementPartImpl::new);
  PyElementType FINALLY_PART = new PyElementType("FINALLY_PART", PyStatementPartImpl::new);
  PyElementType FOR_STATEMENT = new PyElementType("FOR_STATEMENT", PyForStatementImpl::new);
  PyElementType FOR_PART = new PyElementType("FOR_PART", PyForPartImpl::new);
  PyElementType WHILE_STATEMENT = new PyElementType("WHILE_STATEMENT", PyWhileStatementImpl::new);
  PyElementType TRY_EXCEPT_STATEMENT = new PyElementType("TRY_EXCEPT_STATEMENT", PyTryExceptStatementImpl::new);
  PyElementType WITH_STATEMENT = new PyElementType("WITH_STATEMENT", PyWithStatementImpl::new);

  PyElementType REFERENCE_EXPRESSION = new PyElementType("REFERENCE_EXPRESSION", PyReferenceExpressionImpl::new);
  PyElementType TARGET_EXPRESSION = new PyElementType("TARGET_EXPRESSION", PyTargetExpressionImpl::new);
  PyElementType CALL_EXPRESSION = new PyElementType("CALL_EXPRESSION", PyCallExpressionImpl::new);
  /**
   * Subscriptions, slices, starred, conditional and lambda expressions, tuples, list literals,
   * comprehensions and generators all become a plain PyExpressionImpl in this stub; the Python
   * plug-in gives each of them its own PSI class.
   */
  PyElementType SUBSCRIPTION_EXPRESSION = new PyElementType("SUBSCRIPTION_EXPRESSION", PyExpressionImpl::new);
  PyElementType SLICE_ITEM = new PyElementType("SLICE_ITEM", PyExpressionImpl::new);
  PyElementType BINARY_EXPRESSION = new PyElementType("BINARY_EXPRESSION", com.jetbrains.python.psi.impl.PyOperatorElements.PyBinaryExpressionImpl::new);
  PyElementType PREFIX_EXPRESSION = new PyElementType("PREFIX_EXPRESSION", PyPrefixExpressionImpl::new);
  PyElementType STAR_EXPRESSION = new PyElementType("STAR_EXPRESSION", PyExpressionImpl::new);
  PyElementType CONDITIONAL_EXPRESSION = new PyElementType("CONDITIONAL_EXPRESSION", PyExpressionImpl::new);
  PyElementType LAMBDA_EXPRESSION = new PyElementType("LAMBDA_EXPRESSION", PyExpressionImpl::new);
  PyElementType KEYWORD_ARGUMENT_EXPRESSION = new PyElementType("KEYWORD_ARGUMENT_EXPRESSION", PyKeywordArgumentImpl::new);
  PyElementType KEY_VALUE_EXPRESSION = new PyElementType("KEY_VALUE_EXPRESSION", PyKeyValueExpressionImpl::new);
  PyElementType NUMERIC_LITERAL_EXPRESSION = new PyElementType("NUMERIC_LITERAL_EXPRESSION", com.jetbrains.python.psi.impl.PyOperatorElements.PyLiteralExpressionImpl::new);
  PyElementType STRING_LITERAL_EXPRESSION = new PyElementType("STRING_LITERAL_EXPRESSION", PyStringLiteralExpressionImpl::new);
  PyElementType NONE_LITERAL_EXPRESSION = new PyElementType("NONE_LITERAL_EXPRESSION", com.jetbrains.python.psi.impl.PyOperatorElements.PyLiteralExpressionImpl::new);
  PyElementType BOOL_LITERAL_EXPRESSION = new PyElementType("BOOL_LITERAL_EXPRESSION", com.jetbrains.python.psi.impl.PyOperatorElements.PyLiteralExpressionImpl::new);
  PyElementType PARENTHESIZED_EXPRESSION = new PyElementType("PARENTHESIZED_EXPRESSION", com.jetbrains.python.psi.impl.PyOperatorElements.PyParenthesizedExpressionImpl::new);
  PyElementType TUPLE_EXPRESSION = new PyElementType("TUPLE_EXPRESSION", PyExpressionImpl::new);
  PyElementType LIST_LITERAL_EXPRESSION = new PyElementType("LIST_LITERAL_EXPRESSION", PyExpressionImpl::new);
  PyElementType DICT_LITERAL_EXPRESSION = new PyElementType("DICT_LITERAL_EXPRESSION", PyDictLiteralExpressionImpl::new);
  PyElementType LIST_COMP_EXPRESSION = new PyElementType("LIST_COMP_EXPRESSION", PyExpressionImpl::new);
  PyElementType DICT_COMP_EXPRESSION = new PyElementType("DICT_COMP_EXPRESSION", PyExpressionImpl::new);
  PyElementType GENERATOR_EXPRESSION = new PyElementType("GENERATOR_EXPRESSION", PyExpressionImpl::new);

  TokenSet IMPORT_STATEMENTS = TokenSet.create(IMPORT_STATEMENT, FROM_IMPORT_STATEMENT);
  TokenSet PARAMETER_LIST_SET = TokenSet.create(PARAMETER_LIST);
  TokenSet CLASS_OR_FUNCTION = TokenSet.create(CLASS_DECLARATION, FUNCTION_DECLARATION);
  TokenSet PARTS = TokenSet.create(IF_PART_IF, IF_PART_ELIF, FOR_PART, ELSE_PART, TRY_PART, EXCEPT_PART, FINALLY_PART);
}
