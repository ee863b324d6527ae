// Stand-in for the host's Cucumber/Gherkin plug-in (not rebuilt): creates step definition files and step definitions for a framework.
package org.jetbrains.plugins.cucumber;

import com.intellij.openapi.project.Project;
import com.intellij.psi.PsiDirectory;
import com.intellij.psi.PsiFile;
import org.jetbrains.plugins.cucumber.psi.GherkinStep;

public interface StepDefinitionCreator {
  PsiFile createStepDefinitionContainer(PsiDirectory dir, String name);
  boolean createStepDefinition(GherkinStep step, PsiFile file, boolean withTemplate);
  boolean validateNewStepDefinitionFileName(Project project, String fileName);
  String getDefaultStepDefinitionFolderPath(GherkinStep step);
  String getStepDefinitionFilePath(PsiFile file);
  String getDefaultStepFileName(GherkinStep step);
}
