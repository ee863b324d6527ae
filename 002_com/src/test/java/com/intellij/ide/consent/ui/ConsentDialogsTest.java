/*
 * Checks that invoking the consent action with an account service proxy that overrides nothing
 * fails with an ExceptionInInitializerError, the error a throwing static initialiser produces.
 */
package com.intellij.ide.consent.ui;

import com.intellij.ide.licensing.AccountServiceProxy;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertThrows;

// C12: the consent and feedback dialogs are joined to the account service but stop at their hidden string table.
class ConsentDialogsTest {
  @Test
  void consentDialogStopsAtItsHiddenStrings() {
    AccountServiceProxy service = new AccountServiceProxy() { };
    assertThrows(ExceptionInInitializerError.class, () -> ConsentDialogs.invokeConsentAction(service, 0L, "http://127.0.0.1"));
  }
}
