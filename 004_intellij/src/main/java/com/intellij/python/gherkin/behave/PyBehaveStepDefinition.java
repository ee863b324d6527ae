/*
 * Represents one behave step definition built from a Python decorator, and decides which Gherkin
 * steps it matches and which custom parameter types apply. The matcher is looked up per file
 * through PyBehaveUtils and cached until any PSI change. supportsStep compares the step keyword
 * with the decorator name. The generic step decorator matches everything, and And/But are resolved
 * to the nearest earlier non-wildcard keyword in the same scenario. getTypeMappings reads
 * top-level register_type calls, but only under the parse matcher.
 */
package com.intellij.python.gherkin.behave;

import com.intellij.openapi.util.text.StringUtil;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;
import com.intellij.psi.util.CachedValueProvider;
import com.intellij.psi.util.CachedValuesManager;
import com.intellij.psi.util.PsiModificationTracker;
import com.intellij.psi.util.PsiTreeUtil;
import com.intellij.python.gherkin.PyStepDefinition;
import com.intellij.python.gherkin.matchers.PyBDDMatcher;
import com.intellij.util.ArrayUtil;
import com.intellij.util.ObjectUtils;
import com.jetbrains.python.psi.PyCallExpression;
import com.jetbrains.python.psi.PyDecorator;
import com.jetbrains.python.psi.PyExpression;
import com.jetbrains.python.psi.PyExpressionStatement;
import com.jetbrains.python.psi.PyFile;
import com.jetbrains.python.psi.PyKeywordArgument;
import com.jetbrains.python.psi.types.PyCallableType;
import com.jetbrains.python.psi.types.PyType;
import com.jetbrains.python.psi.types.TypeEvalContext;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.jetbrains.plugins.cucumber.psi.GherkinStep;
import org.jetbrains.plugins.cucumber.psi.GherkinStepsHolder;

/**
 * behave step
 *
 */
final class PyBehaveStepDefinition extends PyStepDefinition {


  /**
   * These keywords are compared in lower case, and a step using one borrows the keyword of an
   * earlier step.
   */
  private static final String[] WILDCARD_KEYWORDS = {"and", "but"};

  PyBehaveStepDefinition(@NotNull final PyDecorator decorator, @NotNull TypeEvalContext context) {
    super(decorator, context);
  }

  @Override
  @Nullable
  protected PyBDDMatcher getMatcher(@NotNull final PyDecorator decorator) {
    final PsiFile file = decorator.getContainingFile();
    if (file == null) {
      return null;
    }
    // The cache sits on the file and is dropped on any PSI modification, so an edited
    // use_step_matcher call is picked up.
    return CachedValuesManager.getCachedValue(file,
                                              () -> CachedValueProvider.Result.create(PyBehaveUtils.getRegexpMatcher(file), PsiModificationTracker.MODIFICATION_COUNT));
  }

  public boolean supportsStep(@NotNull final PsiElement element) {
    final TypeEvalContext context = TypeEvalContext.deepCodeInsight(element.getProject());
    if (!(element instanceof GherkinStep)) {
      return false;
    }

    final GherkinStep step = (GherkinStep)element;


    final PyDecorator decoratorElement = getDecorator();
    if (decoratorElement == null) {
      return false;
    }
    final PyBehaveStepDecorator decorator = PyBehaveStepDecorator.getByDecorator(decoratorElement);
    // If the type context does not allow loading the step's AST, the step is rejected rather than
    // read.
    if (!context.maySwitchToAST(step)) {
      return false;
    }
    String keyword = step.getKeyword().getText();
    if (decorator == null) {
      return false;
    }
    // The STEP decorator matches every keyword, including And and But.
    if (decorator.isWildCard()) {
      return true;
    }

    else if (ArrayUtil.contains(StringUtil.toLowerCase(keyword), WILDCARD_KEYWORDS)) {
      // "And"/"But" have no decorator so should be bound to previous step decorator
      keyword = getPreviousKeyword(step, context);
      // An And/But with no earlier non-wildcard step, such as a scenario starting with And,
      // matches no decorator.
      if (keyword == null) {
        return false;
      }
    }

    // For example, a Then step with decorator then compares "Then" to "then" ignoring case and
    // matches. An And following a Given becomes "Given" and matches only a given decorator.
    return keyword.equalsIgnoreCase(decorator.getDecoratorName());
  }


  @Nullable
  private static String getPreviousKeyword(@NotNull final GherkinStep step, @NotNull TypeEvalContext context) {
    if (!context.maySwitchToAST(step)) {
      return null;
    }
    final GherkinStepsHolder scenario = PsiTreeUtil.getParentOfType(step, GherkinStepsHolder.class);
    if (scenario == null) {
      return null;
    }
    final GherkinStep[] siblings = scenario.getSteps();
    // Gives -1 when the step is not among the holder's own steps, and then no keyword is found.
    final int index = ArrayUtil.find(siblings, step);
    if (index == -1) {
      return null;
    }
    // Walks backward from the step. For Given, And, But with the step at index 2, index 1 (And) is
    // skipped and "Given" at index 0 is returned.
    for (int i = index - 1; i >= 0; i--) {
      //Starting from 'And' we need to look at previous steps until a non-wildcard keyword is found
      final String previousKeyword = siblings[i].getKeyword().getText();
      if (!ArrayUtil.contains(StringUtil.toLowerCase(previousKeyword), WILDCARD_KEYWORDS)) {
        return previousKeyword;
      }
    }
    return null;
  }

  /**
   * Tries to get type mapping from register_type function.
   * If matcher is not "parse" returns empty map because only it supports custom types.
   *
   * @param context type eval context
   * @param matcher matcher to use
   * @return map with mapped types {'custom_type':type}
   */
  @NotNull
  @Override
  public Map<String, PyType> getTypeMappings(@NotNull final TypeEvalContext context, @Nullable final PyBDDMatcher matcher) {
    // Any other matcher, including null, yields an empty map.
    if (matcher != PyBDDMatcher.PARSE) {
      //Only parse supports custom types
      return Collections.emptyMap();
    }
    // Try to get generators from register_type func
    final PyDecorator decorator = getDecorator();
    if (decorator == null) {
      return Collections.emptyMap();
    }
    final PyFile file = ObjectUtils.tryCast(decorator.getContainingFile(), PyFile.class);
    if (file == null) {
      return Collections.emptyMap();
    }

    // Only top-level expression statements of the file are scanned, so a register_type call nested
    // in a function is not seen. Positional arguments turn into null entries, which the loop
    // skips.
    final List<PyKeywordArgument> args = PsiTreeUtil.getChildrenOfTypeAsList(file, PyExpressionStatement.class).stream().map(PyExpressionStatement::getExpression).
      map((expr) -> expr instanceof PyCallExpression ? ((PyCallExpression)expr) : null).
      filter((call) -> call != null && call.isCalleeText("register_type")).
      flatMap((call) -> Arrays.stream(call.getArguments())).
      map((arg) -> arg instanceof PyKeywordArgument ? ((PyKeywordArgument)arg) : null).
      toList();
    final Map<String, PyType> result = new HashMap<>(args.size());
    for (PyKeywordArgument arg : args) {
      if (arg == null) {
        continue;
      }
      final String keyword = arg.getKeyword();
      final PyExpression expr = arg.getValueExpression();
      if (keyword == null || expr == null) {
        continue;
      }
      // The keyword's value must evaluate to a callable, and its return type becomes the mapped
      // type. For example, register_type(Number=parse_number), where parse_number returns int,
      // maps "Number" to int.
      final PyCallableType function = ObjectUtils.tryCast(context.getType(expr), PyCallableType.class);
      if (function == null) {
        continue;
      }
      final PyType type = function.getReturnType(context);
      if (type != null) {
        // A later register_type entry with the same keyword overwrites the earlier one.
        result.put(keyword, type);
      }
    }
    return result;
  }
}
