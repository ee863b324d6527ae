// Stand-in for the host's Cucumber/Gherkin plug-in (not rebuilt): a step: its keyword and text; its definitions are those of the registered frameworks whose pattern it matches.
package org.jetbrains.plugins.cucumber.psi.impl;

import com.intellij.openapi.module.Module;
import com.intellij.openapi.module.ModuleUtilCore;
import com.intellij.psi.PsiElement;
import org.jetbrains.plugins.cucumber.CucumberJvmExtensionPoint;
import org.jetbrains.plugins.cucumber.psi.GherkinStep;
import org.jetbrains.plugins.cucumber.psi.GherkinStepsHolder;
import org.jetbrains.plugins.cucumber.steps.AbstractStepDefinition;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class GherkinStepImpl extends GherkinElementImpl implements GherkinStep {
  private final GherkinElementImpl myKeyword;
  private final String myName;

  GherkinStepImpl(PsiElement parent, String text, int offset, String keyword, String name) {
    super(parent, text, offset);
    myKeyword = new GherkinElementImpl(this, keyword, offset);
    myChildren.add(myKeyword);
    myName = name;
  }

  @Override public PsiElement getKeyword() { return myKeyword; }
  @Override public String getName() { return myName; }
  @Override public GherkinStepsHolder getStepHolder() { return (GherkinStepsHolder)getParent(); }

  /**
   * Loads every registered framework's steps again on each call and keeps those whose pattern
   * finds the text; the plug-in resolves the step's cached references instead.
   */
  @Override public Collection<AbstractStepDefinition> findDefinitions() {
    List<AbstractStepDefinition> result = new ArrayList<>();
    Module module = ModuleUtilCore.findModuleForPsiElement(this);
    if (module == null) return result;
    for (CucumberJvmExtensionPoint point : CucumberJvmExtensionPoint.EP_NAME.getExtensionList()) {
      for (AbstractStepDefinition definition : point.loadStepsFor(getContainingFile(), module)) {
        if (definition.supportsStep(this) && definition.matches(myName)) result.add(definition);
      }
    }
    return result;
  }
}
