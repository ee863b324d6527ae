/*
 * Narrows ValidateInputDialog so a subclass only supplies a ValidationResult from isValid, which
 * doValidation applies to the OK button and the error text.
 */
package com.intellij.python.pro.debugger.remote.ui;

import com.intellij.openapi.project.Project;

import org.jetbrains.annotations.NotNull;

/**
 * @see ValidateInputDialog
 */
public abstract class SelfValidateInputDialog extends ValidateInputDialog {
  protected SelfValidateInputDialog(Project project) {
    super(project);
  }

  protected abstract @NotNull ValidationResult isValid();

  @Override
  protected final boolean doValidation() {
    ValidationResult result = isValid();
    // The OK button follows every result, so it stays disabled while isValid reports invalid
    // input.
    setOKActionEnabled(result.isValid());
    setErrorText(result.getErrorMessage());
    return result.isValid();
  }

  @Override
  protected abstract boolean isOKActionEnabledOnInit();
}
