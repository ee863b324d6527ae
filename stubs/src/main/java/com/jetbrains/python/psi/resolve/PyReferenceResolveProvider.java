// Stand-in for the Python plug-in (host, not rebuilt): extra resolvers of names (extension Pythonid.pyReferenceResolveProvider).
package com.jetbrains.python.psi.resolve;

import com.intellij.openapi.extensions.ExtensionPointName;
import com.jetbrains.python.psi.PyQualifiedExpression;
import com.jetbrains.python.psi.types.TypeEvalContext;
import org.jetbrains.annotations.NotNull;

import java.util.List;

public interface PyReferenceResolveProvider {
  ExtensionPointName<PyReferenceResolveProvider> EP_NAME = ExtensionPointName.create("Pythonid.pyReferenceResolveProvider");
  @NotNull List<RatedResolveResult> resolveName(@NotNull PyQualifiedExpression element, @NotNull TypeEvalContext context);
  default boolean allowsForwardOutgoingReferencesInClass(@NotNull PyQualifiedExpression element) { return false; }
}
