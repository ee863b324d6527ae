// Stand-in for the Python plug-in (host, not rebuilt): token sets a Python dialect adds (extension Pythonid.dialectsTokenSetContributor).
package com.jetbrains.python;

import com.intellij.openapi.extensions.ExtensionPointName;
import com.intellij.psi.tree.TokenSet;
import org.jetbrains.annotations.NotNull;

public interface PythonDialectsTokenSetContributor {
  ExtensionPointName<PythonDialectsTokenSetContributor> EP_NAME = ExtensionPointName.create("Pythonid.dialectsTokenSetContributor");
  @NotNull TokenSet getStatementTokens();
  @NotNull TokenSet getExpressionTokens();
  @NotNull TokenSet getKeywordTokens();
  @NotNull TokenSet getParameterTokens();
  @NotNull TokenSet getFunctionDeclarationTokens();
  @NotNull TokenSet getUnbalancedBracesRecoveryTokens();
  @NotNull TokenSet getReferenceExpressionTokens();
}
