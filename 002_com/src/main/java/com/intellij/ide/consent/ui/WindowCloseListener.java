/*
 * Makes closing a dialog's window behave like pressing its Cancel button.
 */
package com.intellij.ide.consent.ui;

import com.intellij.openapi.ui.DialogWrapper;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/** Cancels a consent or feedback dialog when its window is closed. */
class WindowCloseListener extends WindowAdapter {
  private final DialogWrapper dialog;

  WindowCloseListener(DialogWrapper dialog) {
    this.dialog = dialog;
  }

  @Override
  public void windowClosing(WindowEvent e) {
    // Goes through DialogWrapper's own cancel path, so closing the window ends the dialog with the
    // cancel exit code.
    dialog.doCancelAction();
  }
}
