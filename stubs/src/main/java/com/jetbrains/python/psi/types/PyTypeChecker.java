// Stand-in for the Python plug-in (host, not rebuilt): matching an actual type against an expected one (registered extensions first; else equal types or an unknown side match).
package com.jetbrains.python.psi.types;

import com.intellij.openapi.extensions.ExtensionPointName;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;

public final class PyTypeChecker {
  private PyTypeChecker() { }

  public static final class GenericSubstitutions {
    private final Map<Object, PyType> myTypeVars = new HashMap<>();
    public @NotNull Map<Object, PyType> getTypeVars() { return myTypeVars; }
  }

  public static boolean match(@Nullable PyType expected, @Nullable PyType actual, @NotNull TypeEvalContext context) {
    return match(expected, actual, context, new GenericSubstitutions());
  }

  public static boolean match(@Nullable PyType expected, @Nullable PyType actual, @NotNull TypeEvalContext context, @NotNull GenericSubstitutions substitutions) {
    for (PyTypeCheckerExtension e : PyTypeCheckerExtension.EP_NAME.getExtensionList()) {
      Optional<Boolean> r = e.match(expected, actual, context, substitutions);
      if (r.isPresent()) return r.get();
    }
    if (expected == null || actual == null) return true;
    // Only identical or same-named types match here, whereas the plug-in's checker also matches a
    // class against its superclasses.
    return expected == actual || Objects.equals(expected.getName(), actual.getName());
  }
}
