// Stand-in for the Python plug-in (host, not rebuilt): adds an import statement at the top of the file (as text, through the file's document).
package com.jetbrains.python.inspections.quickfix;

import com.intellij.codeInspection.LocalQuickFix;
import com.intellij.codeInspection.ProblemDescriptor;
import com.intellij.openapi.editor.Document;
import com.intellij.openapi.project.Project;
import com.intellij.psi.PsiFile;

public class PyAddImportFix implements LocalQuickFix {
  private final String myImportText;
  public PyAddImportFix(String importText) { myImportText = importText; }
  @Override public String getFamilyName() { return "Add import"; }
  @Override public String getName() { return "Add '" + myImportText + "'"; }
  @Override public void applyFix(Project project, ProblemDescriptor descriptor) {
    PsiFile file = descriptor.getPsiElement().getContainingFile();
    Document document = file == null ? null : file.getFileDocument();
    if (document != null) document.setText(myImportText + "\n" + document.getText());
  }
}
