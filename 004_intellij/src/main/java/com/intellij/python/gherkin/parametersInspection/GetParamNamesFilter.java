package com.intellij.python.gherkin.parametersInspection;

import com.google.common.base.Function;
import com.intellij.openapi.util.Pair;
import com.intellij.python.gherkin.PyBDDBundle;

import org.jetbrains.annotations.Nullable;

/**
 * Function to extract param name or provide "unnamed param" if param name is missing
 */
final class GetParamNamesFilter implements Function<Pair<String, String>, String> {
  static final GetParamNamesFilter INSTANCE = new GetParamNamesFilter();

  private GetParamNamesFilter() {
  }

  @Override
  public String apply(@Nullable final Pair<String, String> input) {
    // A null pair and a null name both yield the localized unnamed label, so the result is never
    // null.
    return ((input != null) && (input.first != null)) ? input.first : PyBDDBundle.message("com.intellij.python.gherkin.inspections.parameters.unnamed_param");
  }
}
