// Stand-in for the Python plug-in (host, not rebuilt): the Python token sets joined with those every registered dialect contributes.
package com.jetbrains.python;

import com.intellij.psi.tree.IElementType;
import com.intellij.psi.tree.TokenSet;
import org.jetbrains.annotations.NotNull;

import java.util.function.Function;

public final class PythonDialectsTokenSetProvider {
  private static final PythonDialectsTokenSetProvider INSTANCE = new PythonDialectsTokenSetProvider();

  private PythonDialectsTokenSetProvider() { }

  public static PythonDialectsTokenSetProvider getInstance() { return INSTANCE; }
  private static TokenSet join(TokenSet base, Function<PythonDialectsTokenSetContributor, TokenSet> part) {
    TokenSet result = base;
    for (PythonDialectsTokenSetContributor c : PythonDialectsTokenSetContributor.EP_NAME.getExtensionList()) result = TokenSet.orSet(result, part.apply(c));
    return result;
  }
  public @NotNull TokenSet getKeywordTokens() { return join(PyTokenTypes.KEYWORDS_SET, PythonDialectsTokenSetContributor::getKeywordTokens); }
  /**
   * This set starts empty, so it holds only what registered contributors add. The Python plug-in
   * gets Python's own statement tokens from a contributor that it registers itself.
   */
  public @NotNull TokenSet getStatementTokens() { return join(TokenSet.EMPTY, PythonDialectsTokenSetContributor::getStatementTokens); }
  public @NotNull TokenSet getExpressionTokens() { return join(TokenSet.EMPTY, PythonDialectsTokenSetContributor::getExpressionTokens); }
  public @NotNull TokenSet getParameterTokens() { return join(TokenSet.create(PyElementTypes.NAMED_PARAMETER), PythonDialectsTokenSetContributor::getParameterTokens); }
  public @NotNull TokenSet getReferenceExpressionTokens() { return join(TokenSet.create(PyElementTypes.REFERENCE_EXPRESSION), PythonDialectsTokenSetContributor::getReferenceExpressionTokens); }
}
