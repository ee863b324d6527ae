/*
 * Tells a shared duplicate-detection engine how to read Python syntax trees. It marks whitespace,
 * comments, imports, docstrings and __init__ functions as noise, and uses the index configuration
 * to decide which literals and identifiers are anonymized. It limits subsequence analysis to
 * statement lists and files outside class bodies, excludes some node types from being reported,
 * and weighs expressions at 1 and statements at 2.
 */
package com.intellij.python.duplicatesDetection;

import com.intellij.lang.LighterAST;
import com.intellij.lang.LighterASTNode;
import com.intellij.lang.LighterASTTokenNode;
import com.intellij.psi.TokenType;
import com.intellij.psi.impl.source.tree.LightTreeUtil;
import com.intellij.psi.tree.IElementType;
import com.intellij.psi.tree.TokenSet;
import com.jetbrains.clones.languagescope.common.CommonDuplicateScope;
import com.jetbrains.python.PyElementTypes;
import com.jetbrains.python.PyTokenTypes;
import com.jetbrains.python.PythonDialectsTokenSetProvider;
import com.jetbrains.python.psi.PyFileElementType;

import java.util.List;

import org.jetbrains.annotations.NotNull;

import static com.jetbrains.python.PyElementTypes.CALL_EXPRESSION;
import static com.jetbrains.python.PyElementTypes.FROM_IMPORT_STATEMENT;
import static com.jetbrains.python.PyElementTypes.IMPORT_STATEMENT;
import static com.jetbrains.python.PyTokenTypes.DOCSTRING;
import static com.jetbrains.python.PyTokenTypes.END_OF_LINE_COMMENT;
import static com.jetbrains.python.PyTokenTypes.FLOAT_LITERAL;
import static com.jetbrains.python.PyTokenTypes.IDENTIFIER;
import static com.jetbrains.python.PyTokenTypes.IMAGINARY_LITERAL;
import static com.jetbrains.python.PyTokenTypes.INTEGER_LITERAL;
import static com.jetbrains.python.PyTokenTypes.SINGLE_QUOTED_STRING;
import static com.jetbrains.python.PyTokenTypes.SINGLE_QUOTED_UNICODE;
import static com.jetbrains.python.PyTokenTypes.TRIPLE_QUOTED_STRING;
import static com.jetbrains.python.PyTokenTypes.TRIPLE_QUOTED_UNICODE;

final class PyDuplicateScope extends CommonDuplicateScope {

  /**
   * Holder class: its token sets are built only when Lazy is first used, which defers the
   * PythonDialectsTokenSetProvider lookups until then.
   */
  private static class Lazy {
    private static final TokenSet NOISE = TokenSet.create(
        TokenType.WHITE_SPACE, DOCSTRING, IMPORT_STATEMENT, FROM_IMPORT_STATEMENT, END_OF_LINE_COMMENT);


    private static final TokenSet LITERALS = TokenSet.create(INTEGER_LITERAL, FLOAT_LITERAL, SINGLE_QUOTED_STRING, TRIPLE_QUOTED_STRING,
                                                             SINGLE_QUOTED_UNICODE, TRIPLE_QUOTED_UNICODE, IMAGINARY_LITERAL);

    private static final TokenSet STATEMENTS = PythonDialectsTokenSetProvider.getInstance().getStatementTokens();
    private static final TokenSet EXPRESSIONS = PythonDialectsTokenSetProvider.getInstance().getExpressionTokens();
    private static final TokenSet SEPARABLE_NODES = TokenSet.create(PyElementTypes.STATEMENT_LIST, PyFileElementType.INSTANCE);

    /**
     * Union of the class-or-function, parts and parameter-list sets, plus argument lists.
     */
    private static final TokenSet IGNORED_DUPLICATE_NODES = TokenSet.orSet(
      PyElementTypes.CLASS_OR_FUNCTION,
      PyElementTypes.PARTS,
      PyElementTypes.PARAMETER_LIST_SET,
      TokenSet.create(
        PyElementTypes.ARGUMENT_LIST
      )
    );
  }

  @Override
  public @NotNull String getLanguageName() {
    return "Python";
  }

  @Override
  public boolean isNoise(@NotNull LighterAST ast, @NotNull LighterASTNode node) {
    // A node is noise if any one of the three tests matches it.
    return Lazy.NOISE.contains(node.getTokenType()) || isDocString(ast, node) || isConstructor(ast, node);
  }

  private static boolean isConstructor(@NotNull LighterAST ast, @NotNull LighterASTNode node) {
    // Checks only the text of the first identifier child, so any function declaration named
    // __init__ counts, with no check on its enclosing scope. A declaration with no identifier
    // child is not a constructor.
    if (node.getTokenType() == PyElementTypes.FUNCTION_DECLARATION) {
      LighterASTTokenNode name = (LighterASTTokenNode)LightTreeUtil.firstChildOfType(ast, node, IDENTIFIER);
      if (name == null) return false;
      return "__init__".contentEquals(name.getText());
    }
    return false;
  }

  private static boolean isDocString(@NotNull LighterAST ast, @NotNull LighterASTNode node) {
    // Matches an expression statement whose first child has a DOCSTRING token as its own first
    // child. A statement with no children, or a first child with no children, is not a docstring.
    if (node.getTokenType() == PyElementTypes.EXPRESSION_STATEMENT) {
      List<LighterASTNode> children = ast.getChildren(node);
      if (children.isEmpty()) return false;

      LighterASTNode stringExpression = children.get(0);
      List<LighterASTNode> expressionChildren = ast.getChildren(stringExpression);
      if (!expressionChildren.isEmpty()) {
        return expressionChildren.get(0).getTokenType() == PyTokenTypes.DOCSTRING;
      }
    }
    return false;
  }

  private static boolean isMethodCall(@NotNull LighterAST ast, @NotNull LighterASTTokenNode node) {
    // True only for an identifier two levels under a call expression. A node with no parent or no
    // grandparent is never treated as a call.
    LighterASTNode parent = ast.getParent(node);
    if (parent == null) return false;

    LighterASTNode grandParent = ast.getParent(parent);
    if (grandParent == null) return false;

    return node.getTokenType() == IDENTIFIER && grandParent.getTokenType() == CALL_EXPRESSION;
  }

  @Override
  public boolean isAnonymized(@NotNull LighterAST ast, @NotNull LighterASTTokenNode node) {
    // Order matters: the call check runs before the plain identifier check, so an identifier under
    // a call follows getAnonymizeFunctions rather than getAnonymizeIdentifiers.
    if (Lazy.LITERALS.contains(node.getTokenType())) {
      return getIndexConfiguration().getAnonymizeLiterals();
    }
    else if (isMethodCall(ast, node)) {
      return getIndexConfiguration().getAnonymizeFunctions();
    }
    else if (node.getTokenType() == IDENTIFIER) {
      return getIndexConfiguration().getAnonymizeIdentifiers();
    }
    // Tokens that are neither literals nor identifiers, such as operators and keywords, are never
    // anonymized regardless of configuration.
    return false;
  }

  @Override
  public boolean shouldAnalyzeChildSubsequences(@NotNull LighterAST ast, @NotNull LighterASTNode parent) {
    // Only statement lists and whole files are split into child subsequences.
    if (!Lazy.SEPARABLE_NODES.contains(parent.getTokenType())) return false;

    LighterASTNode grandParent = ast.getParent(parent);
    // A statement list directly under a class declaration is not split.
    if (grandParent != null && grandParent.getTokenType() == PyElementTypes.CLASS_DECLARATION) return false;

    return true;
  }

  @Override
  public boolean isIgnoredAsDuplicate(@NotNull LighterAST ast, @NotNull LighterASTNode node) {
    return Lazy.IGNORED_DUPLICATE_NODES.contains(node.getTokenType());
  }

  @Override
  public int weightOf(@NotNull LighterAST ast, @NotNull LighterASTNode node) {
    IElementType type = node.getTokenType();

    // Expressions are tested first, so a type found in both sets weighs 1. Types found in neither
    // set weigh 0.
    if (Lazy.EXPRESSIONS.contains(type)) return 1;
    if (Lazy.STATEMENTS.contains(type)) return 2;
    return 0;
  }
}
