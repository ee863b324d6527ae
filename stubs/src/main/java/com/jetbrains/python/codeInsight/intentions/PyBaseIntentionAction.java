// Stand-in for the Python plug-in (host, not rebuilt): the base of Python intentions (invoking does the change).
package com.jetbrains.python.codeInsight.intentions;

import com.intellij.codeInsight.intention.IntentionAction;
import com.intellij.openapi.editor.Editor;
import com.intellij.openapi.project.Project;
import com.intellij.psi.PsiFile;
import com.intellij.util.IncorrectOperationException;

public abstract class PyBaseIntentionAction implements IntentionAction {
  @Override
  public void invoke(Project project, Editor editor, PsiFile file) { doInvoke(project, editor, file); }

  public abstract void doInvoke(Project project, Editor editor, PsiFile file) throws IncorrectOperationException;

  @Override
  public boolean startInWriteAction() { return true; }
}
