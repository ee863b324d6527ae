/*
 * Registers Chameleon reference elements as Python expression tokens, so the Python plugin's
 * dialect machinery handles them as expressions.
 */
package com.intellij.python.pyramid.templates.ref;

import com.intellij.psi.tree.TokenSet;
import com.intellij.python.pyramid.templates.psi.ChameleonElementTypes;
import com.jetbrains.python.PythonDialectsTokenSetContributorBase;

import org.jetbrains.annotations.NotNull;

public final class ChameleonTokenSetContributor extends PythonDialectsTokenSetContributorBase {

  @SuppressWarnings("SpellCheckingInspection")
  @Override
  @NotNull
  public TokenSet getExpressionTokens() {
    // The set holds the single Chameleon reference element type.
    final TokenSet tokenSet =
      TokenSet.create(ChameleonElementTypes.CHAMELEON_REFERENCE);
    return tokenSet;
  }

}
