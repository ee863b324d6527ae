// Stand-in for the Python plug-in (host, not rebuilt): the statement and expression element types of Python itself (its own dialect contribution).
package com.jetbrains.python;

import com.intellij.psi.tree.TokenSet;
import org.jetbrains.annotations.NotNull;

public final class PythonTokenSetContributor extends PythonDialectsTokenSetContributorBase {
  @Override public @NotNull TokenSet getStatementTokens() {
    // Fewer types than the Python plug-in's own statement set, which also holds the exec and match
    // statements, among others.
    return TokenSet.create(PyElementTypes.EXPRESSION_STATEMENT, PyElementTypes.ASSIGNMENT_STATEMENT, PyElementTypes.AUG_ASSIGNMENT_STATEMENT,
                           PyElementTypes.PASS_STATEMENT, PyElementTypes.BREAK_STATEMENT, PyElementTypes.CONTINUE_STATEMENT,
                           PyElementTypes.RETURN_STATEMENT, PyElementTypes.DEL_STATEMENT, PyElementTypes.RAISE_STATEMENT,
                           PyElementTypes.GLOBAL_STATEMENT, PyElementTypes.NONLOCAL_STATEMENT, PyElementTypes.ASSERT_STATEMENT,
                           PyElementTypes.PRINT_STATEMENT, PyElementTypes.IF_STATEMENT, PyElementTypes.FOR_STATEMENT,
                           PyElementTypes.WHILE_STATEMENT, PyElementTypes.TRY_EXCEPT_STATEMENT, PyElementTypes.WITH_STATEMENT,
                           PyElementTypes.IMPORT_STATEMENT, PyElementTypes.FROM_IMPORT_STATEMENT,
                           PyElementTypes.CLASS_DECLARATION, PyElementTypes.FUNCTION_DECLARATION);
  }
  @Override public @NotNull TokenSet getExpressionTokens() {
    // The Python plug-in's expression set also holds yield expressions and set literals and
    // comprehensions, which this set leaves out.
    return TokenSet.create(PyElementTypes.REFERENCE_EXPRESSION, PyElementTypes.TARGET_EXPRESSION, PyElementTypes.CALL_EXPRESSION,
                           PyElementTypes.SUBSCRIPTION_EXPRESSION, PyElementTypes.SLICE_ITEM, PyElementTypes.BINARY_EXPRESSION,
                           PyElementTypes.PREFIX_EXPRESSION, PyElementTypes.STAR_EXPRESSION, PyElementTypes.CONDITIONAL_EXPRESSION,
                           PyElementTypes.LAMBDA_EXPRESSION, PyElementTypes.KEYWORD_ARGUMENT_EXPRESSION, PyElementTypes.KEY_VALUE_EXPRESSION,
                           PyElementTypes.NUMERIC_LITERAL_EXPRESSION, PyElementTypes.STRING_LITERAL_EXPRESSION, PyElementTypes.NONE_LITERAL_EXPRESSION,
                           PyElementTypes.BOOL_LITERAL_EXPRESSION, PyElementTypes.PARENTHESIZED_EXPRESSION, PyElementTypes.TUPLE_EXPRESSION,
                           PyElementTypes.LIST_LITERAL_EXPRESSION, PyElementTypes.DICT_LITERAL_EXPRESSION, PyElementTypes.LIST_COMP_EXPRESSION,
                           PyElementTypes.DICT_COMP_EXPRESSION, PyElementTypes.GENERATOR_EXPRESSION);
  }
  @Override public @NotNull TokenSet getReferenceExpressionTokens() { return TokenSet.create(PyElementTypes.REFERENCE_EXPRESSION); }
}
