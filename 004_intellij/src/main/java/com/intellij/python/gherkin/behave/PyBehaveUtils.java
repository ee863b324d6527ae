package com.intellij.python.gherkin.behave;

import com.intellij.psi.PsiDirectory;
import com.intellij.psi.PsiFile;
import com.intellij.psi.util.PsiTreeUtil;
import com.intellij.python.gherkin.matchers.PyBDDMatcher;
import com.jetbrains.python.nameResolver.NameResolverTools;
import com.jetbrains.python.psi.PyCallExpression;
import com.jetbrains.python.psi.PyExpression;
import com.jetbrains.python.psi.PyFile;
import com.jetbrains.python.psi.PyUtil;
import com.jetbrains.python.psi.impl.PyEvaluator;
import com.jetbrains.python.psi.types.TypeEvalContext;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Behave utils
 *
 */
final class PyBehaveUtils {

  /**
   * Used when neither the file nor environment.py names a matcher.
   */
  @NotNull
  private static final PyBDDMatcher DEFAULT_MATCHER = PyBDDMatcher.PARSE;

  private PyBehaveUtils() {
  }



  /**
   * Searches for {@link com.intellij.python.gherkin.behave.PyBehaveFunctionNames#USE_STEP_MATCHER} call
   * first in file and then in environment.py of the folder above the file's folder
   *
   * @param file file to search in
   * @return matcher or null if the matcher name is unknown
   */
  @Nullable
  static PyBDDMatcher getRegexpMatcher(@NotNull final PsiFile file) {
    // use_step_matcher may be defined in this file
    String matcherName = getMatcherName(file);
    // A name found in the step file wins even if it is unknown. In that case null is returned, not
    // the default.
    if (matcherName != null) {
      return PyBDDMatcher.getByNameOrNull(matcherName);
    }

    // use_step_matcher may be defined in environment.py from upper folder
    final PsiDirectory parentDirectory = file.getContainingDirectory();
    if (parentDirectory == null) {
      return DEFAULT_MATCHER;
    }
    // This expects the layout features/steps/file.py next to features/environment.py, so
    // environment.py is looked up two directory levels above the file.
    final PsiDirectory grandparentDirectory = parentDirectory.getParent();
    if (grandparentDirectory == null) {
      return DEFAULT_MATCHER; // No "steps" dir, not same structure
    }
    final PyFile envFile = PyUtil.as(grandparentDirectory.findFile("environment.py"), PyFile.class);
    if (envFile == null) {
      return DEFAULT_MATCHER; // Root directory contains no environment.py, use default matcher
    }
    matcherName = getMatcherName(envFile);
    if (matcherName == null) {
      return DEFAULT_MATCHER;
    }
    return PyBDDMatcher.getByNameOrNull(matcherName);
  }

  /**
   * Look for matcher call (use_step_matcher).
   *
   * @param file file to check
   * @return matcher name or null
   */
  @Nullable
  private static String getMatcherName(@NotNull final PsiFile file) {
    if (!(file instanceof PyFile)) {
      return null;
    }
    // A cheap name check skips walking every call in files that never mention use_step_matcher.
    if (!NameResolverTools.isContainsName(file, PyBehaveFunctionNames.USE_STEP_MATCHER)) {
      return null;
    }
    TypeEvalContext.codeAnalysis(file.getProject(), file);
    // The first use_step_matcher call in tree order that has a matcher argument decides the
    // result. Later calls in the same file are ignored.
    for (final PyCallExpression callExpression : PsiTreeUtil.findChildrenOfType(file, PyCallExpression.class)) {
      if (!NameResolverTools.isCalleeShortCut(callExpression, PyBehaveFunctionNames.USE_STEP_MATCHER)) {
        // Step matcher is not called
        continue;
      }
      final PyExpression argument = callExpression.getArgument(PyBehaveFunctionParameters.MATCHER_NAME, PyExpression.class);
      if (argument == null) {
        continue;
      }
      // An argument that doesn't evaluate to a string gives null. The caller then behaves as if
      // the file had no call and goes on to environment.py.
      return PyEvaluator.evaluate(argument, String.class);
    }
    return null;
  }
}
