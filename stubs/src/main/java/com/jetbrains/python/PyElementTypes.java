// Stand-in for the Python plug-in (host, not rebuilt): element types of Python syntax trees.
package com.jetbrains.python;

import com.intellij.psi.tree.IElementType;
import com.intellij.psi.tree.TokenSet;

public interface PyElementTypes {
  private static IElementType t(String name) { return new IElementType(name, PythonLanguage.INSTANCE); }
  IElementType CLASS_DECLARATION = t("CLASS_DECLARATION");
  IElementType FUNCTION_DECLARATION = t("FUNCTION_DECLARATION");
  IElementType PARAMETER_LIST = t("PARAMETER_LIST");
  IElementType NAMED_PARAMETER = t("NAMED_PARAMETER");
  IElementType DECORATOR_LIST = t("DECORATOR_LIST");
  IElementType ARGUMENT_LIST = t("ARGUMENT_LIST");
  IElementType STATEMENT_LIST = t("STATEMENT_LIST");
  IElementType IMPORT_STATEMENT = t("IMPORT_STATEMENT");
  IElementType FROM_IMPORT_STATEMENT = t("FROM_IMPORT_STATEMENT");
  IElementType EXPRESSION_STATEMENT = t("EXPRESSION_STATEMENT");
  IElementType ASSIGNMENT_STATEMENT = t("ASSIGNMENT_STATEMENT");
  IElementType RETURN_STATEMENT = t("RETURN_STATEMENT");
  IElementType IF_STATEMENT = t("IF_STATEMENT");
  IElementType CALL_EXPRESSION = t("CALL_EXPRESSION");
  IElementType REFERENCE_EXPRESSION = t("REFERENCE_EXPRESSION");
  IElementType BINARY_EXPRESSION = t("BINARY_EXPRESSION");
  IElementType STRING_LITERAL_EXPRESSION = t("STRING_LITERAL_EXPRESSION");
  IElementType NUMERIC_LITERAL_EXPRESSION = t("NUMERIC_LITERAL_EXPRESSION");
  IElementType IF_PART_IF = t("IF_PART_IF");
  IElementType IF_PART_ELIF = t("IF_PART_ELIF");
  IElementType ELSE_PART = t("ELSE_PART");
  IElementType TRY_PART = t("TRY_PART");
  IElementType EXCEPT_PART = t("EXCEPT_PART");
  IElementType FINALLY_PART = t("FINALLY_PART");
  TokenSet CLASS_OR_FUNCTION = TokenSet.create(CLASS_DECLARATION, FUNCTION_DECLARATION);
  TokenSet PARTS = TokenSet.create(IF_PART_IF, IF_PART_ELIF, ELSE_PART, TRY_PART, EXCEPT_PART, FINALLY_PART);
  TokenSet PARAMETER_LIST_SET = TokenSet.create(PARAMETER_LIST, NAMED_PARAMETER);
}
