/*
 * Checks each decorated function whose decorator the framework marks as a step definition. Its
 * parameters are compared in order with an expected list: the framework's fixed required
 * parameters, followed by one "str" parameter per step placeholder. Each named parameter consumes
 * the head of that list. Excess parameters, wrong placeholder names and conflicting docstring
 * types are reported. Entries left unconsumed are reported on the parameter list with an
 * AddParameterQuickFix. A function with several step decorators is checked once per decorator.
 */
package com.intellij.python.gherkin.parametersInspection;

import com.google.common.collect.Lists;
import com.intellij.codeInspection.ProblemsHolder;
import com.intellij.openapi.util.Pair;
import com.intellij.openapi.util.Trinity;
import com.intellij.python.gherkin.PyBDDBundle;
import com.intellij.python.gherkin.PyBDDFramework;
import com.intellij.python.gherkin.PyBDDUnnamedArgumentsGenerator;
import com.intellij.util.containers.ContainerUtil;
import com.jetbrains.python.inspections.PyInspectionVisitor;
import com.jetbrains.python.inspections.quickfix.PyRemoveArgumentQuickFix;
import com.jetbrains.python.inspections.quickfix.RenameParameterQuickFix;
import com.jetbrains.python.psi.PyDecorator;
import com.jetbrains.python.psi.PyDecoratorList;
import com.jetbrains.python.psi.PyFunction;
import com.jetbrains.python.psi.PyNamedParameter;
import com.jetbrains.python.psi.PyParameter;
import com.jetbrains.python.psi.PyStringLiteralExpression;
import com.jetbrains.python.psi.StructuredDocString;
import com.jetbrains.python.psi.types.TypeEvalContext;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Visitor which checks if step definition arguments differ from function ones
 */
class PyBDDParametersVisitor extends PyInspectionVisitor {
  /**
   * Set by the inspection; decides what counts as a step definition and supplies the fixed
   * parameters and placeholders.
   */
  @NotNull
  private final PyBDDFramework myFrameworkToLaunch;

  PyBDDParametersVisitor(@Nullable final ProblemsHolder holder,
                         @NotNull final PyBDDFramework frameworkToLaunch,
                         @NotNull final TypeEvalContext context) {
    super(holder, context);
    myFrameworkToLaunch = frameworkToLaunch;
  }

  @Override
  public void visitPyFunction(@NotNull final PyFunction node) {
    final PyDecoratorList decoratorList = node.getDecoratorList();
    if (decoratorList == null) {
      return;
    }
    TypeEvalContext context = TypeEvalContext.deepCodeInsight(node.getProject());
    for (final PyDecorator decorator : decoratorList.getDecorators()) {
      if (!myFrameworkToLaunch.isStepDefinition(decorator, false, context)) {
        continue;
      }

      // A new mutable list is built per decorator because the loop below removes its head as
      // parameters are matched.
      final List<Trinity<String, String, Boolean>> requiredParams = getRecommendedParams(decorator, context);
      final StructuredDocString docString = node.getStructuredDocString();

      for (final PyParameter parameter : node.getParameterList().getParameters()) {
        /*
           Consider using expression evaluation here to make it more "relaxed"

           Now: 'def step_impl(context, *args, **kwargs):' isn't error
           Could be "if required params length is 0 - error"
         */

        final PyNamedParameter namedParameter = parameter.getAsNamed();
        // Reaching *args, **kwargs or an unnamed parameter ends the whole visit. No later
        // decorator is checked and no missing-argument problem is raised, so def step(context,
        // *args) passes even when placeholders remain.
        if (namedParameter == null || namedParameter.isPositionalContainer() || namedParameter.isKeywordContainer()) {
          return;
        }

        // If parameter should be ignored, skip it
        if (PyBDDParametersInspectionExtension.Companion.ignoreParameter(namedParameter, super.myTypeEvalContext)) {
          // An ignored parameter consumes no expected entry, so the next parameter is matched
          // against the same head.
          continue;
        }

        final String parameterName = namedParameter.getRepr(false);
        // Once all expected entries are consumed, the first leftover parameter is reported as
        // excess and the rest are not examined.
        if (requiredParams.isEmpty()) {
          registerProblem(parameter,
                          PyBDDBundle.message("com.intellij.python.gherkin.inspections.parameters.excess_param", parameterName),
                          new PyRemoveArgumentQuickFix());
          break;
        }

        final Trinity<String, String, Boolean> recommendedParameter = requiredParams.get(0);
        // Only placeholder entries (third is true) require an exact name, while fixed framework
        // parameters match by position. For example, with one placeholder "name" after one fixed
        // parameter, def f(ctx, who) reports only who and offers a rename to name.
        if ((recommendedParameter.first != null) && recommendedParameter.third && !parameterName.equals(recommendedParameter.first)) {
          registerProblem(parameter,
                          PyBDDBundle
                            .message("com.intellij.python.gherkin.inspections.parameters.bad_name", parameterName, recommendedParameter.first),
                          new RenameParameterQuickFix(recommendedParameter.first));
        }
        if ((docString != null) && (recommendedParameter.second != null)) {
          final String currentType = docString.getParamType(parameterName);
          final PyStringLiteralExpression docStringExpression = node.getDocStringExpression();
          // A type is reported only when the docstring already declares one for this parameter and
          // differs from the expected type; no quick fix is offered.
          if ((currentType != null) && !recommendedParameter.second.equals(currentType) && (docStringExpression != null)) {
            registerProblem(parameter,
                            PyBDDBundle
                              .message("com.intellij.python.gherkin.inspections.parameters.bad_type", parameterName, recommendedParameter.second,
                                       currentType));
          }
        }
        // Removing the head moves the next expected entry to index 0 for the next parameter.
        requiredParams.remove(0);
      }
      if (!requiredParams.isEmpty()) {
        // Types stay with the names so the quick fix can write them into the docstring; the
        // name-must-match flag is dropped.
        processLackOfArguments(node, ContainerUtil.map(requiredParams, (recommended) -> Pair.create(recommended.first, recommended.second)));
      }
    }
  }

  /**
   * Register warning that some arguments are missing. It also provides quick fix to add them.
   *
   * @param stepDefinitionFunction step definition function with missing arguments
   * @param unacceptedParameters   list of param names with type
   */
  private void processLackOfArguments(@NotNull final PyFunction stepDefinitionFunction,
                                      @NotNull final List<Pair<String, String>> unacceptedParameters) {
    // The message shows null names as a localized "unnamed" text, while the fix below uses
    // generated names for them.
    final List<String> paramsLeft = Lists.transform(unacceptedParameters, GetParamNamesFilter.INSTANCE);

    final List<Pair<String, String>> paramAndTypeInfo = new ArrayList<>();

    // Generates names for params that have none
    final PyBDDUnnamedArgumentsGenerator argumentsGenerator = new PyBDDUnnamedArgumentsGenerator(stepDefinitionFunction.getParameterList());
    for (final Pair<String, String> param : unacceptedParameters) {
      // Actual param: either named as is or anonymous else
      final String name = param.first != null ? param.first : argumentsGenerator.generateArgName();
      paramAndTypeInfo.add(Pair.create(name, param.second));
    }

    // Registered on the parameter list, which is the element AddParameterQuickFix expects.
    registerProblem(
      stepDefinitionFunction.getParameterList(),
      PyBDDBundle.message("com.intellij.python.gherkin.inspections.parameters.not_enough_arguments", paramsLeft),
      new AddParameterQuickFix(paramAndTypeInfo));
  }

  /**
   * Get list of arguments which should be presented
   *
   * @param decorator step definition decorator
   * @param context   type eval context
   * @return list of Trinity<param name, type, whether name must match>
   */
  @NotNull
  private List<Trinity<String, String, Boolean>> getRecommendedParams(@NotNull final PyDecorator decorator,
                                                                      @NotNull final TypeEvalContext context) {
    // Consider getting required params via extension here as well
    final List<Trinity<String, String, Boolean>> requiredParams = myFrameworkToLaunch.getStepDefinitionRequiredParams().stream().
      map(o -> Trinity.create(o.first, o.second, false)).
      collect(Collectors.toCollection(ArrayList::new));
    final var stepDefinition = myFrameworkToLaunch.createStepDefinition(decorator, context);
    for (final String varName : stepDefinition.getPlaceHolders(myTypeEvalContext)) {
      // Placeholders always follow the fixed parameters, each typed "str" and required to match by
      // name.
      requiredParams.add(Trinity.create(varName, "str", true));
    }

    return requiredParams;
  }
}
