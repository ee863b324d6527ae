package com.intellij.python.gherkin.behave;

import com.intellij.openapi.util.text.StringUtil;
import com.jetbrains.python.psi.PyDecorator;

import java.util.HashSet;
import java.util.Set;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.jetbrains.plugins.cucumber.psi.GherkinStep;

/**
 * Possible step decorators in Behave.
 *
 */
enum PyBehaveStepDecorator {
  GIVEN, WHEN, THEN, STEP;


  @NotNull
  static Set<String> getAllPossibleDecoratorNames() {
    final Set<String> possibleValues = new HashSet<>(values().length);
    for (PyBehaveStepDecorator decorator : values()) {
      possibleValues.add(decorator.getDecoratorName());
      // Both the lowercase and the capitalized spelling are accepted. For example, "given" and
      // "Given" come from GIVEN, so the four values give eight names.
      possibleValues.add(StringUtil.capitalize(decorator.getDecoratorName()));
    }
    return possibleValues;
  }

  /**
   * @return decorator name: "given", "then" etc
   */
  @NotNull
  String getDecoratorName() {
    return StringUtil.toLowerCase(name());
  }

  /**
   * @param stepDefinitionDecorator decorator (like 'given')
   * @return step decorator instance or null if not found
   */
  @Nullable
  static PyBehaveStepDecorator getByDecorator(@NotNull final PyDecorator stepDefinitionDecorator) {
    final String decoratorName = stepDefinitionDecorator.getName();
    if (decoratorName == null) {
      return null;
    }
    try {
      // Uppercasing makes the lookup case-insensitive, so "given", "Given" and "GIVEN" all map to
      // GIVEN. Any other name makes valueOf throw, which yields null.
      return PyBehaveStepDecorator.valueOf(StringUtil.toUpperCase(decoratorName));
    }
    catch (final IllegalArgumentException ignored) {
      return null;
    }
  }

  /**
   * Returns decorator recommended to be used for this step.
   * Keywords that have no own decorator (like "And") produce "step",
   * since such a step doesn't know its "parent" decorator.
   * <p>
   * @param step step
   * @return decorator valid for this step
   */
  @NotNull
  static PyBehaveStepDecorator getDecoratorRecommendedForStep(@NotNull final GherkinStep step) {
    for (final PyBehaveStepDecorator decorator : values()) {
      // "And", "But" and other keywords without their own decorator match no value, so they fall
      // through to STEP.
      if (decorator.getDecoratorName().equalsIgnoreCase(step.getKeyword().getText())) {
        return decorator;
      }
    }
    return STEP;
  }

  /**
   * @return true if decorator is generic (e.g "And" may be covered by it)
   */
  boolean isWildCard() {
    return this == STEP;
  }
}
