/*
 * Injects the regular-expression language into Python string literals that sit inside
 * step-definition decorators, so the step pattern is highlighted and checked as a regexp. Only
 * StringLiteralExpression hosts are considered. The step-definition test comes from
 * PyBDDExtensionUtil, using a deep code-insight type context built from the host's project.
 */
package com.intellij.python.gherkin.extensions;

import com.intellij.openapi.util.TextRange;
import com.intellij.psi.InjectedLanguagePlaces;
import com.intellij.psi.LanguageInjector;
import com.intellij.psi.PsiLanguageInjectionHost;
import com.jetbrains.python.psi.StringLiteralExpression;
import com.jetbrains.python.psi.types.TypeEvalContext;

import org.intellij.lang.regexp.RegExpLanguage;
import org.jetbrains.annotations.NotNull;

public final class PyBDDRegexpLanguageInjector implements LanguageInjector {
  @Override
  public void getLanguagesToInject(@NotNull PsiLanguageInjectionHost host,
                                   @NotNull InjectedLanguagePlaces injectionPlacesRegistrar) {
    // Hosts of any other kind get no injection.
    if (host instanceof StringLiteralExpression) {
      if (PyBDDExtensionUtil.isStepDefinitionWithRegexp(host,
                                                        TypeEvalContext.deepCodeInsight(host.getProject()))) {
        // Inject regexp into the literal text, skipping the surrounding quotes
        injectionPlacesRegistrar.addPlace(RegExpLanguage.INSTANCE,
                                          ((StringLiteralExpression)host).getStringValueTextRange(),
                                          null,
                                          null);
      }
    }
  }
}
