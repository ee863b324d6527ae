// Stand-in for the host IDE's API (not rebuilt): runs a chosen intention (in a write action when it asks for one).
package com.intellij.codeInsight.intention.impl;

import com.intellij.codeInsight.intention.IntentionAction;
import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.editor.Editor;
import com.intellij.psi.PsiFile;

public final class ShowIntentionActionsHandler {
  private ShowIntentionActionsHandler() {
  }

  public static boolean chooseActionAndInvoke(PsiFile file, Editor editor, IntentionAction action, String text) {
    // text is ignored here; the IDE names the undoable command with it.
    if (!action.isAvailable(file.getProject(), editor, file)) return false;
    Runnable run = () -> action.invoke(file.getProject(), editor, file);
    if (action.startInWriteAction()) ApplicationManager.getApplication().runWriteAction(run);
    else run.run();
    return true;
  }
}
