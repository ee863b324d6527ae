/*
 * Base for dialogs that check their input after a pause. scheduleValidation cancels any pending
 * check and queues doValidation on an Alarm to run after getValidationDelay milliseconds, so a
 * burst of edits leads to one check. The OK button starts in the state isOKActionEnabledOnInit
 * gives. Pressing OK reruns doValidation at once, and only when it passes does doBeforeOKAction
 * run and the dialog close.
 */
package com.intellij.python.pro.debugger.remote.ui;

import com.intellij.openapi.application.ModalityState;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.ui.DialogWrapper;
import com.intellij.openapi.util.NlsContexts;
import com.intellij.util.Alarm;

import javax.swing.SwingUtilities;

import org.jetbrains.annotations.Nullable;

public abstract class ValidateInputDialog extends DialogWrapper {
  private static final int VALIDATION_DELAY = 400;
  public static ValidationResult VALID = new ValidationResult(true, "");

  private final Alarm myAlarm = new Alarm();
  protected final Project myProject;

  protected ValidateInputDialog(@Nullable Project project) {
    super(project);
    myProject = project;
    // This runs inside the superclass constructor, so subclass overrides of
    // isOKActionEnabledOnInit run before subclass fields are assigned and must not depend on them.
    setOKActionEnabled(isOKActionEnabledOnInit());
  }

  protected abstract boolean isOKActionEnabledOnInit();

  protected abstract boolean doValidation();

  protected final void scheduleInitialValidation() {
    // invokeLater defers the first scheduling until the current event on the Swing thread has
    // finished.
    SwingUtilities.invokeLater(this::scheduleValidation);
  }

  @Override
  protected void doOKAction() {
    if (!doValidation()) {
      return;
    }

    doBeforeOKAction();
    super.doOKAction();
  }

  protected void doBeforeOKAction() {

  }

  protected final void scheduleValidation() {
    myAlarm.cancelAllRequests();
    // ModalityState.current() lets the queued check run while this modal dialog is open.
    myAlarm.addRequest(this::doValidation, getValidationDelay(), ModalityState.current());
  }

  protected int getValidationDelay() {
    return VALIDATION_DELAY;
  }

  public final @Nullable Project getProject() {
    return myProject;
  }

  protected static class ValidationResult {
    private final boolean myIsValid;
    private final @NlsContexts.DialogMessage String myErrorMessage;

    public ValidationResult(boolean isValid, @NlsContexts.DialogMessage String errorMessage) {
      myIsValid = isValid;
      myErrorMessage = errorMessage;
    }

    public boolean isValid() {
      return myIsValid;
    }

    public @NlsContexts.DialogMessage String getErrorMessage() {
      return myErrorMessage;
    }
  }
}
