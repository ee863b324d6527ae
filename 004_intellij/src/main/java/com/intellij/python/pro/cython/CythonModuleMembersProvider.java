/*
 * Supplies members for the module whose qualified name is "Cython", so that directive names such
 * as boundscheck appear as its members. Each directive becomes a PyCustomMember that points at the
 * element named _empty_decorator in the module being queried. Any other qualified name yields an
 * empty collection.
 */
package com.intellij.python.pro.cython;

import com.intellij.psi.PsiElement;
import com.jetbrains.python.codeInsight.PyCustomMember;
import com.jetbrains.python.psi.PyFile;
import com.jetbrains.python.psi.types.PyModuleMembersProvider;
import com.jetbrains.python.psi.types.TypeEvalContext;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import org.jetbrains.annotations.NonNls;
import org.jetbrains.annotations.NotNull;

public final class CythonModuleMembersProvider extends PyModuleMembersProvider {
  /**
   * Member names returned for Cython; the list order is the order of the returned members.
   */
  @NonNls private static final String[] DIRECTIVES = new String[]{
    "boundscheck", "nonecheck", "initializedcheck", "embedsignature",
    "locals", "auto_cpdef", "cdivision", "cdivision_warnings", "overflowcheck",
    "always_allow_keywords", "allow_none_for_extension_args", "wraparound",
    "ccomplex", "callspec", "final", "internal", "profile", "infer_types",
    "infer_types.verbose", "autotestdict", "language_level", "fast_getattr", "py2_import",
    "set_initial_path", "warn", "optimize", "remove_unreachable", "control_flow",
    "test_assert_path_exists", "test_fail_if_path_exists", "binding",
    "experimental_cpp_class_def", "generic", "generic_contiguous", "indirect",
    "indirect_contiguous", "strided", "contiguous"
  };
  
  @NonNls private static final String EMPTY_DECORATOR_MOCK = "_empty_decorator";

  @NotNull
  @Override
  protected Collection<PyCustomMember> getMembersByQName(@NotNull final PyFile module, @NotNull final String qName, @NotNull final TypeEvalContext context) {
    if ("Cython".equals(qName)) {
      // Looked up once per call; every directive member shares this same target element.
      final PsiElement mockElement = module.getElementNamed(EMPTY_DECORATOR_MOCK);
      final List<PyCustomMember> results = new ArrayList<PyCustomMember>();
      for (String directive: DIRECTIVES) {
        results.add(new PyCustomMember(directive, mockElement));
      }
      return results;
    }
    // Any other module name contributes no members.
    return Collections.emptyList();
  }
}
