/*
 * The four choices the activation dialog can return; ErrorSubmitter.showActivationDialog returns
 * one of them.
 */
package com.intellij.ide.licensing;

/** What the user chose in the licence activation dialog. */
public enum ActivationResult {
  ACTIVATE, BUY, CONTINUE_TRIAL, EXIT
}
