/*
 * Finds the Gherkin steps that use a Python step-definition function and reports them as usages.
 * processElementUsages runs a MyRunnable inside a read action. The runnable reads the function's
 * decorators, asks PyGherkinApi for the step definition behind each one, and collects the steps
 * each definition finds in the requested scope. It then passes every collected step to the
 * processor. Elements that are not functions produce no usages.
 */
package com.intellij.python.gherkin;

import com.intellij.find.findUsages.CustomUsageSearcher;
import com.intellij.find.findUsages.FindUsagesOptions;
import com.intellij.openapi.application.ApplicationManager;
import com.intellij.psi.PsiElement;
import com.intellij.psi.search.SearchScope;
import com.intellij.python.gherkin.api.PyGherkinApi;
import com.intellij.usageView.UsageInfo;
import com.intellij.usages.Usage;
import com.intellij.usages.UsageInfo2UsageAdapter;
import com.intellij.util.Processor;
import com.jetbrains.python.psi.PyDecorator;
import com.jetbrains.python.psi.PyDecoratorList;
import com.jetbrains.python.psi.PyFunction;
import com.jetbrains.python.psi.types.TypeEvalContext;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.plugins.cucumber.psi.GherkinStep;

/**
 * Adds find usages support for gherkin steps (steps in feature files) of python step definitions
 */
final class PyBDDCustomUsageSearcher extends CustomUsageSearcher {

  @Override
  public void processElementUsages(final @NotNull PsiElement psiElement,
                                   @NotNull Processor<? super Usage> processor,
                                   final @NotNull FindUsagesOptions findUsagesOptions) {
    // runReadAction runs the runnable at once on this thread, and the PSI reads happen under the
    // lock. Only the search scope is taken from the options.
    ApplicationManager.getApplication().runReadAction(new MyRunnable(psiElement, processor, findUsagesOptions.searchScope));
  }

  private static class MyRunnable implements Runnable {
    private final @NotNull PsiElement myElement;
    private final @NotNull Processor<? super Usage> myProcessor;
    private final @NotNull SearchScope mySearchScope;

    MyRunnable(final @NotNull PsiElement element,
               final @NotNull Processor<? super Usage> processor,
               final @NotNull SearchScope searchScope) {
      myElement = element;
      myProcessor = processor;
      mySearchScope = searchScope;
    }

    @Override
    public void run() {

      // Only PyFunction elements are searched; any other element returns without reporting
      // anything.
      if (myElement instanceof PyFunction function) {
        final PyGherkinApi api = PyGherkinApi.getPyGherkinApi(myElement);
        // No Gherkin API applies to this element, so there is nothing to look up.
        if (api == null) {
          return;
        }
        final TypeEvalContext evalContext = TypeEvalContext.deepCodeInsight(myElement.getProject());

        // Returns with no usages when this context may not switch the element to its AST.
        if (!evalContext.maySwitchToAST(myElement)) {
          return;
        }

        final PyDecoratorList decoratorList = function.getDecoratorList();
        if (decoratorList == null) {
          return;
        }
        final List<GherkinStep> stepList = new ArrayList<>();
        for (final PyDecorator decorator : decoratorList.getDecorators()) {
          final PyStepDefinition stepDefinition = api.getDefinitionByDecorator(decorator, evalContext);
          // Decorators that are not step definitions are skipped. A function with several step
          // decorators gathers steps from each one.
          if (stepDefinition == null) {
            continue;
          }
          stepList.addAll(stepDefinition.findSteps(mySearchScope));
        }

        // Steps are gathered first and reported afterwards. Every collected step is passed on,
        // whatever process returns.
        for (final PsiElement gherkinStep : stepList) {
          myProcessor.process(new UsageInfo2UsageAdapter(new UsageInfo(gherkinStep)));
        }
      }
    }
  }
}
