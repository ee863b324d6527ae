/*
 * Maps Cython declared types onto Python builtin types so the Python type checker can compare
 * them. match converts both sides through convertType. It treats two types that are still Cython
 * types after conversion as always compatible, and otherwise passes the converted pair back to
 * PyTypeChecker.match. When neither side changed, it returns an empty Optional so other checker
 * extensions or the default logic decide.
 */
package com.intellij.python.pro.cython.types;

import com.jetbrains.python.psi.impl.PyBuiltinCache;
import com.jetbrains.python.psi.types.PyType;
import com.jetbrains.python.psi.types.PyTypeChecker;
import com.jetbrains.python.psi.types.PyTypeCheckerExtension;
import com.jetbrains.python.psi.types.TypeEvalContext;

import java.util.Optional;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class CythonTypeChecker implements PyTypeCheckerExtension {

  @Override
  public @NotNull Optional<Boolean> match(@Nullable PyType expected,
                                          @Nullable PyType actual,
                                          @NotNull TypeEvalContext context,
                                          @NotNull PyTypeChecker.GenericSubstitutions substitutions) {
    final PyType newExpected = convert(expected, context);
    final PyType newActual = convert(actual, context);
    // Only pairs that stay Cython types after conversion reach this branch, such as two struct
    // types or two char pointers.
    if (newActual instanceof CythonType && newExpected instanceof CythonType) {
      return matchCythonTypes((CythonType)newExpected, (CythonType)newActual);
    }
    // Identity comparison detects whether conversion changed anything. For example, an expected
    // Cython double becomes the builtin float, so the match is re-run on the Python types.
    return newExpected == expected && newActual == actual
           ? Optional.empty()
           : Optional.of(PyTypeChecker.match(newExpected, newActual, context, substitutions));
  }

  private static @NotNull Optional<Boolean> matchCythonTypes(@NotNull CythonType expected, @NotNull CythonType actual) {
    return Optional.of(true);
  }

  static @Nullable PyType convertType(@NotNull CythonType type, @NotNull TypeEvalContext context) {
    PyBuiltinCache builtinCache = PyBuiltinCache.getInstance(context.getOrigin());
    // Non-pointer char counts as int, while char pointers fall through unchanged; any name not
    // listed here is returned as given.
    if (type instanceof CythonBuiltinType cythonBuiltinType) {
      String typeName = cythonBuiltinType.getBaseName();
      if ("char".equals(typeName)) {
        if (cythonBuiltinType.isPointer()) {
          return type;
        }
        else {
          return builtinCache.getIntType();
        }
      }
      else if ("int".equals(typeName)) {
        return builtinCache.getIntType();
      }
      else if ("float".equals(typeName) || "double".equals(typeName)) {
        return builtinCache.getFloatType();
      }
      else if ("Py_ssize_t".equals(typeName) || "ssize_t".equals(typeName) || "size_t".equals(typeName)) {
        return builtinCache.getIntType();
      }
    }
    else if (type instanceof CythonStructType) {
      return type;
    }
    return type;
  }

  private static @Nullable PyType convert(@Nullable PyType type, @NotNull TypeEvalContext context) {
    return type instanceof CythonType ? convertType((CythonType)type, context) : type;
  }
}
