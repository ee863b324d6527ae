/*
 * Creates Python step-definition files and step functions for Gherkin steps on behalf of one
 * PyBDDFramework. A static map, shared by all creators, records per framework the file most
 * recently made by createStepDefinitionContainer. createStepDefinition then accepts that file even
 * when the framework would not otherwise recognise it as a step file, and clears the entry. So the
 * expected order is to create the container first and then the step. The remaining methods supply
 * the default folder, the default file name, the path and name validation.
 */
package com.intellij.python.gherkin;

import com.intellij.openapi.application.WriteAction;
import com.intellij.openapi.project.Project;
import com.intellij.psi.PsiDirectory;
import com.intellij.psi.PsiFile;
import com.intellij.psi.util.PsiTreeUtil;
import com.jetbrains.python.psi.PyFile;
import com.jetbrains.python.psi.types.TypeEvalContext;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.plugins.cucumber.StepDefinitionCreator;
import org.jetbrains.plugins.cucumber.psi.GherkinFeature;
import org.jetbrains.plugins.cucumber.psi.GherkinFile;
import org.jetbrains.plugins.cucumber.psi.GherkinStep;

class PyBDDStepDefinitionCreator implements StepDefinitionCreator {
  /**
   * Matches non-empty names with no whitespace and no '|', so "login_steps" passes and "my steps"
   * fails.
   */
  private static final Pattern VALID_FILE_NAME = Pattern.compile("^[^\\s|]+$");

  @NotNull
  private final PyBDDFramework myFramework;

  /**
   * Holds one entry per framework; a later container for the same framework replaces the earlier
   * file.
   */
  private static final Map<PyBDDFramework, PsiFile> lastCreatedFiles = new HashMap<>();

  PyBDDStepDefinitionCreator(@NotNull PyBDDFramework framework) {
    myFramework = framework;
  }

  @NotNull
  @Override
  public PsiFile createStepDefinitionContainer(@NotNull PsiDirectory dir, @NotNull String name) {
    // Creates and initialises the file inside a write action, as PSI changes require.
    return WriteAction.compute(() -> {
      // Appends the extension, so the name "login" yields "login.py".
      final PsiFile file = dir.createFile(String.format("%s.py", name));
      myFramework.initStepDefinitionFile(file);
      lastCreatedFiles.put(myFramework, file);
      return file;
    });
  }

  @Override
  public boolean createStepDefinition(@NotNull GherkinStep step, @NotNull PsiFile file, boolean withTemplate) {
    final TypeEvalContext context = TypeEvalContext.deepCodeInsight(file.getProject());
    // When there is no entry for this framework, equals(null) gives false.
    final boolean createdForThisFramework = file.equals(lastCreatedFiles.get(myFramework));
    if (file instanceof PyFile && (createdForThisFramework || myFramework.isFileMayBeStepDefinition((PyFile)file, context))) {
      myFramework.createStepDefinition(step, file);
      // Clears the entry after use, so later steps in this file must pass
      // isFileMayBeStepDefinition.
      lastCreatedFiles.remove(myFramework);
      return true;
    }
    return false;
  }

  @Override
  public boolean validateNewStepDefinitionFileName(@NotNull Project project, @NotNull String fileName) {
    return VALID_FILE_NAME.matcher(fileName).matches();
  }

  @NotNull
  @Override
  public String getDefaultStepDefinitionFolderPath(@NotNull GherkinStep step) {
    final PsiFile containingFile = step.getContainingFile();
    // Outside a Gherkin file, falls back to the directory that contains the step's file.
    if (!(containingFile instanceof GherkinFile)) {
      return containingFile.getContainingDirectory().getVirtualFile().getPath();
    }
    return myFramework.getDefaultStepDefinitionFolder(((GherkinFile)containingFile));
  }

  @NotNull
  @Override
  public String getStepDefinitionFilePath(@NotNull PsiFile file) {
    return file.getVirtualFile().getPath();
  }

  @NotNull
  @Override
  public String getDefaultStepFileName(@NotNull GherkinStep step) {
    final GherkinFeature feature = PsiTreeUtil.getParentOfType(step, GherkinFeature.class);
    // Uses the feature file's name without its extension, so "login.feature" gives "login". The
    // fallback is "steps" when the step has no enclosing feature.
    return (feature != null) 
      ? feature.getContainingFile().getVirtualFile().getNameWithoutExtension()
      : "steps";
  }
}
