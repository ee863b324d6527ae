/*
 * Reports problems in Python step-definition files for the behave framework and offers quick fixes
 * for them. checkFile first asks a behave extension point whether the file holds step definitions,
 * and ignores it if not. A missing `from behave import *` produces a single problem with an
 * add-import fix and ends the check. Only once that import exists is the containing folder
 * checked, giving a fix that moves the file or renames the folder. The matcher helpers write a
 * `use_step_matcher` call, or its argument, with the "re" matcher.
 */
package com.intellij.python.gherkin.behave;

import com.intellij.codeInspection.InspectionManager;
import com.intellij.codeInspection.LocalQuickFix;
import com.intellij.codeInspection.ProblemDescriptor;
import com.intellij.codeInspection.ProblemDescriptorBase;
import com.intellij.codeInspection.ProblemHighlightType;
import com.intellij.openapi.project.Project;
import com.intellij.psi.PsiDirectory;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;
import com.intellij.psi.SmartPointerManager;
import com.intellij.psi.SmartPsiElementPointer;
import com.intellij.psi.util.QualifiedName;
import com.intellij.python.gherkin.PyBDDBundle;
import com.intellij.refactoring.RefactoringFactory;
import com.intellij.refactoring.move.moveFilesOrDirectories.MoveFilesOrDirectoriesProcessor;
import com.jetbrains.python.inspections.PyInspection;
import com.jetbrains.python.inspections.quickfix.PyAddImportFix;
import com.jetbrains.python.psi.LanguageLevel;
import com.jetbrains.python.psi.PyArgumentList;
import com.jetbrains.python.psi.PyCallExpression;
import com.jetbrains.python.psi.PyElementGenerator;
import com.jetbrains.python.psi.PyFile;
import com.jetbrains.python.psi.PyFromImportStatement;
import com.jetbrains.python.psi.PyImportStatementBase;
import com.jetbrains.python.psi.types.TypeEvalContext;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class PyBehaveInspection extends PyInspection {

  /**
   * String literal that addMatcherArgument appends as the matcher argument.
   */
  private static final String SUPPORTED_MATCHER = "re";

  /**
   * Used by checkFile only to decide whether a Python file holds behave step definitions.
   */
  @NotNull
  private final PyBehaveJvmExtensionPoint myBehave = new PyBehaveJvmExtensionPoint();

  @Override
  public ProblemDescriptor @Nullable [] checkFile(@NotNull PsiFile file, @NotNull InspectionManager manager, boolean isOnTheFly) {
    // Context is built for the whole project with deep code insight and passed to the
    // step-definition test.
    final TypeEvalContext context = TypeEvalContext.deepCodeInsight(file.getProject());

    if (file instanceof PyFile) {
      final PyFile pyFile = (PyFile)file;

      if (!myBehave.isFrameworkStepDefinition(pyFile, context)) {
        return null;
      }

      // The import problem is returned on its own, so a file is never reported for both the import
      // and its folder at once.
      if (!hasFromBehaveImportStar(pyFile)) {
        // The fix inserts the text `from behave import *`, since PACKAGE_NAME is "behave"; the
        // problem is anchored on the whole file as both start and end element.
        return new ProblemDescriptor[]{
          new ProblemDescriptorBase(file, file,
                                    PyBDDBundle.message("com.intellij.python.gherkin.inspections.behave.no_star_import"),
                                    new LocalQuickFix[]{new PyAddImportFix(String.format("from %s import *", PyBehaveJvmExtensionPoint.PACKAGE_NAME))},
                                    ProblemHighlightType.GENERIC_ERROR_OR_WARNING, false, null, true, false)
        };
      }

      final List<ProblemDescriptor> problemDescriptorList = new ArrayList<>();
      ensureCorrectStepsFolderName(file, problemDescriptorList);
      // Returns null rather than an empty array when the folder is correct.
      if (problemDescriptorList.isEmpty()) {
        return null;
      }
      else {
        return problemDescriptorList.toArray(ProblemDescriptor.EMPTY_ARRAY);
      }
    }
    // Files that are not Python files get no problems.
    return null;
  }

  /**
   * True only when a from-import has a star element and its source is exactly the one-part name
   * behave; `from behave import given` has no star and `from behave.runner import *` has the
   * source behave.runner, so both give false.
   */
  private static boolean hasFromBehaveImportStar(@NotNull PyFile pyFile) {
    boolean hasFromBehaveImportStar = false;
    final QualifiedName packageTopFind = QualifiedName.fromComponents(PyBehaveJvmExtensionPoint.PACKAGE_NAME);
    for (PyFromImportStatement statement : pyFile.getFromImports()) {
      if (statement.getStarImportElement() != null && packageTopFind.equals(statement.getImportSourceQName())) {
        hasFromBehaveImportStar = true;
        break;
      }
    }
    return hasFromBehaveImportStar;
  }

  private static void ensureCorrectStepsFolderName(@NotNull final PsiFile file,
                                                   @NotNull final Collection<ProblemDescriptor> problemDescriptorList) {
    final PsiDirectory fileDirectory = file.getContainingDirectory();
    final String dirName = fileDirectory.getName();

    // Compared exactly with "steps", so a folder named "Steps" or "my_steps" is still reported.
    if (!dirName.equals(PyBehaveJvmExtensionPoint.STEPS_FOLDER_NAME)) {
      final PsiDirectory fileGrandDirectory = fileDirectory.getParent();
      // A folder with no parent is not reported, because there is no place to look for a sibling
      // steps folder.
      if (fileGrandDirectory == null) return;
      // For example, a file in features/common looks for features/steps.
      final PsiDirectory realStepsFolder = fileGrandDirectory.findSubdirectory(PyBehaveJvmExtensionPoint.STEPS_FOLDER_NAME);

      // Move into an existing sibling steps folder, otherwise rename the current one
      LocalQuickFix fix;
      if (realStepsFolder != null) {
        fix = new PyBehaveMoveToFix(realStepsFolder);
      }
      else {
        fix = new PyBehaveRenameFolderFix();
      }

      problemDescriptorList.add(
        new ProblemDescriptorBase(file, file,
                                  PyBDDBundle.message(
                                    "com.intellij.python.gherkin.inspections.behave.folder.wrong_folder", dirName),
                                  new LocalQuickFix[]{fix},
                                  ProblemHighlightType.GENERIC_ERROR_OR_WARNING, false, null, true, false)
      );
    }
  }

  /**
   * Inserts a call such as `use_step_matcher("re")` right after the last import; a file with no
   * imports is left unchanged.
   */
  private static void addNewStepMatcherCall(@NotNull final PyFile file) {
    final List<PyImportStatementBase> block = file.getImportBlock();
    if (block.isEmpty()) return;
    final PyImportStatementBase lastImport = block.get(block.size() - 1);
    final PyElementGenerator generator = PyElementGenerator.getInstance(file.getProject());
    // The call is generated for the language level of the last import, which is also its insertion
    // anchor.
    final PyCallExpression expression = generator.createCallExpression(LanguageLevel.forElement(lastImport),
                                                                       PyBehaveFunctionNames.USE_STEP_MATCHER.getExpectedName());
    addMatcherArgument(expression);
    file.addAfter(expression, lastImport);
  }

  /**
   * Appends the "re" literal to the call's arguments; a call without an argument list gets
   * nothing.
   */
  private static void addMatcherArgument(@NotNull PyCallExpression expression) {
    final PyElementGenerator generator = PyElementGenerator.getInstance(expression.getProject());
    final PyArgumentList argumentList = expression.getArgumentList();

    if (argumentList != null) {
      argumentList.addArgument(generator.createStringLiteralFromString(SUPPORTED_MATCHER));
    }
  }

  /**
   * Renames the folder that holds the flagged file to "steps".
   */
  private static class PyBehaveRenameFolderFix implements LocalQuickFix {

    @Override
    public @NotNull String getFamilyName() {
      return PyBDDBundle.message("com.intellij.python.gherkin.inspections.behave.folder.fix_rename");
    }

    @Override
    public boolean startInWriteAction() {
      // Returning false means the rename refactoring in applyFix is run outside a write action.
      return false;
    }

    @Override
    public void applyFix(@NotNull Project project, @NotNull ProblemDescriptor descriptor) {
      PsiDirectory directoryToRename = descriptor.getPsiElement().getContainingFile().getContainingDirectory();
      RefactoringFactory.getInstance(project).createRename(directoryToRename, PyBehaveJvmExtensionPoint.STEPS_FOLDER_NAME).run();
    }
  }

  /**
   * Moves the flagged file into an existing steps folder that sits beside its current folder.
   */
  private static class PyBehaveMoveToFix implements LocalQuickFix {

    /**
     * A smart pointer keeps track of the target directory across PSI changes made between
     * reporting the problem and applying the fix.
     */
    @NotNull private final SmartPsiElementPointer<PsiDirectory> myDestination;

    PyBehaveMoveToFix(@NotNull PsiDirectory folder) {
      myDestination = SmartPointerManager.createPointer(folder);
    }

    @Override
    public @NotNull String getFamilyName() {
      return PyBDDBundle.message("com.intellij.python.gherkin.inspections.behave.folder.fix_move");
    }

    @Override
    public boolean startInWriteAction() {
      return false;
    }

    @Override
    public void applyFix(@NotNull Project project, @NotNull ProblemDescriptor descriptor) {
      // The file is taken from the descriptor's element, which checkFile sets to the file itself.
      final PsiFile fileToMove = descriptor.getPsiElement().getContainingFile();
      new MoveFilesOrDirectoriesProcessor(project, new PsiElement[]{fileToMove},
                                          myDestination.getElement(),
                                          true, true, true, null, null).run();
    }
  }

  /**
   * Sets the step matcher to "re", either on an existing call or by adding a new call after the
   * imports.
   */
  private static class PyBehaveReMatcherFix implements LocalQuickFix {

    @Override
    public @NotNull String getFamilyName() {
      return PyBDDBundle.message("com.intellij.python.gherkin.inspections.behave.matcher.fix");
    }

    @Override
    public void applyFix(@NotNull Project project, @NotNull ProblemDescriptor descriptor) {
      final PsiElement element = descriptor.getPsiElement();

      if (element instanceof PyCallExpression) {
        final PyCallExpression expression = (PyCallExpression)element;
        final PyArgumentList argumentList = expression.getArgumentList();
        if (argumentList != null) {
          // Any current matcher argument, looked up by the matcher parameter name, is deleted
          // first, so the appended "re" does not sit next to an old value.
          final PsiElement argument = expression.getArgument(PyBehaveFunctionParameters.MATCHER_NAME, PsiElement.class);
          if (argument != null) {
            argument.delete();
          }
        }
        addMatcherArgument(expression);
      }
      else {
        // Any element that is not a call is assumed to live in a Python file, and the new call
        // goes after that file's imports.
        PyFile file = (PyFile)element.getContainingFile();
        addNewStepMatcherCall(file);
      }
    }
  }
}
