/*
 * Decides, per Python element visitor class, whether that visitor may run on a file, by checking
 * the class against a fixed exclusion list. The list holds inspection classes plus two validation
 * visitors. Every class not on the list is allowed. The file argument plays no part in the answer,
 * so a visitor is either allowed in every file or in none.
 */
package com.intellij.python.pro.cython;

import com.intellij.psi.PsiFile;
import com.jetbrains.python.inspections.PyArgumentListInspection;
import com.jetbrains.python.inspections.PyCallingNonCallableInspection;
import com.jetbrains.python.inspections.PyClassHasNoInitInspection;
import com.jetbrains.python.inspections.PyCompatibilityInspection;
import com.jetbrains.python.inspections.PyMethodMayBeStaticInspection;
import com.jetbrains.python.inspections.PyNoneFunctionAssignmentInspection;
import com.jetbrains.python.inspections.PyOldStyleClassesInspection;
import com.jetbrains.python.inspections.PyRedeclarationInspection;
import com.jetbrains.python.inspections.PyShadowingNamesInspection;
import com.jetbrains.python.inspections.PyUnboundLocalVariableInspection;
import com.jetbrains.python.inspections.unusedLocal.PyUnusedLocalInspection;
import com.jetbrains.python.psi.PyElementVisitor;
import com.jetbrains.python.psi.PythonVisitorFilter;
import com.jetbrains.python.validation.PyParameterListAnnotatorVisitor;
import com.jetbrains.python.validation.UnsupportedFeatures;

import java.util.Arrays;
import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * Has no instance state. Each call reads only the shared static list, so one instance can serve
 * any number of callers.
 */
public final class CythonVisitorFilter implements PythonVisitorFilter {
  /**
   * Built once and never modified here; Arrays.asList gives a fixed-size list, so adding entries
   * at runtime throws and new exclusions belong in this literal.
   */
  private static final List<Class<?>> unsupportedClasses = Arrays.asList(PyCallingNonCallableInspection.class,
                                                                         PyUnboundLocalVariableInspection.class,
                                                                         PyUnusedLocalInspection.class,
                                                                         PyOldStyleClassesInspection.class,
                                                                         PyClassHasNoInitInspection.class,
                                                                         PyArgumentListInspection.class,
                                                                         PyRedeclarationInspection.class,
                                                                         PyShadowingNamesInspection.class,
                                                                         PyMethodMayBeStaticInspection.class,
                                                                         PyNoneFunctionAssignmentInspection.class,
                                                                         PyCompatibilityInspection.class,
                                                                         PyParameterListAnnotatorVisitor.class,
                                                                         UnsupportedFeatures.class);

  @Override
  public boolean isSupported(@NotNull Class<? extends PyElementVisitor> visitorClass, @NotNull PsiFile file) {
    // Compares Class objects with ==, so only exact matches are rejected. For example,
    // PyArgumentListInspection.class gives false, while a subclass of it gives true.
    return unsupportedClasses.stream().noneMatch(unsupportedClass -> unsupportedClass == visitorClass);
  }
}
