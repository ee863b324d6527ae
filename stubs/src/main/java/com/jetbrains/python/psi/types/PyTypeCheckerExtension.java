// Stand-in for the Python plug-in (host, not rebuilt): type matching rules a dialect adds (extension Pythonid.typeCheckerExtension).
package com.jetbrains.python.psi.types;

import com.intellij.openapi.extensions.ExtensionPointName;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.Optional;

public interface PyTypeCheckerExtension {
  ExtensionPointName<PyTypeCheckerExtension> EP_NAME = ExtensionPointName.create("Pythonid.typeCheckerExtension");
  @NotNull Optional<Boolean> match(@Nullable PyType expected, @Nullable PyType actual, @NotNull TypeEvalContext context, @NotNull PyTypeChecker.GenericSubstitutions substitutions);
}
