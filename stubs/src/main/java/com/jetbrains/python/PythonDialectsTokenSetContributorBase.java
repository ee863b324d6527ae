// Stand-in for the Python plug-in (host, not rebuilt): the base of dialects' token set contributors (empty sets).
package com.jetbrains.python;

import com.intellij.psi.tree.TokenSet;
import org.jetbrains.annotations.NotNull;

public abstract class PythonDialectsTokenSetContributorBase implements PythonDialectsTokenSetContributor {
  @Override public @NotNull TokenSet getStatementTokens() { return TokenSet.EMPTY; }
  @Override public @NotNull TokenSet getExpressionTokens() { return TokenSet.EMPTY; }
  @Override public @NotNull TokenSet getKeywordTokens() { return TokenSet.EMPTY; }
  @Override public @NotNull TokenSet getParameterTokens() { return TokenSet.EMPTY; }
  @Override public @NotNull TokenSet getFunctionDeclarationTokens() { return TokenSet.EMPTY; }
  @Override public @NotNull TokenSet getUnbalancedBracesRecoveryTokens() { return TokenSet.EMPTY; }
  @Override public @NotNull TokenSet getReferenceExpressionTokens() { return TokenSet.EMPTY; }
}
