// Stand-in for the host's Cucumber/Gherkin plug-in (not rebuilt): a framework whose step definitions back .feature files (extension point org.jetbrains.plugins.cucumber.steps.cucumberJvmExtensionPoint).
package org.jetbrains.plugins.cucumber;

import com.intellij.openapi.extensions.ExtensionPointName;
import com.intellij.openapi.module.Module;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;
import org.jetbrains.plugins.cucumber.psi.GherkinFile;
import org.jetbrains.plugins.cucumber.steps.AbstractStepDefinition;

import java.util.Collection;
import java.util.List;

public interface CucumberJvmExtensionPoint {
  ExtensionPointName<CucumberJvmExtensionPoint> EP_NAME = ExtensionPointName.create("org.jetbrains.plugins.cucumber.steps.cucumberJvmExtensionPoint");
  boolean isStepLikeFile(PsiElement child, PsiElement parent);
  boolean isWritableStepLikeFile(PsiElement child, PsiElement parent);
  BDDFrameworkType getStepFileType();
  StepDefinitionCreator getStepDefinitionCreator();
  List<AbstractStepDefinition> loadStepsFor(PsiFile featureFile, Module module);
  Collection<? extends PsiFile> getStepDefinitionContainers(GherkinFile file);
}
