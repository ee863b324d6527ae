// Stand-in for the host's Cucumber/Gherkin plug-in (not rebuilt): a step definition: its element and the regular expression that steps must match.
package org.jetbrains.plugins.cucumber.steps;

import com.intellij.psi.PsiElement;

import java.util.List;
import java.util.regex.Pattern;

public abstract class AbstractStepDefinition {
  private final PsiElement myElement;

  public AbstractStepDefinition(PsiElement element) { myElement = element; }

  public PsiElement getElement() { return myElement; }

  public abstract List<String> getVariableNames();

  /** The element's pattern, read each time (the element may change). */
  public String getCucumberRegex() { return myElement == null ? null : getCucumberRegexFromElement(myElement); }

  protected abstract String getCucumberRegexFromElement(PsiElement element);

  /** True when the step's text matches the definition's pattern. */
  public boolean matches(String stepName) {
    String regex = getCucumberRegex();
    return regex != null && Pattern.compile(regex).matcher(stepName).find();
  }

  public boolean supportsStep(PsiElement step) { return true; }

  public boolean supportsRename(String newName) { return true; }
}
