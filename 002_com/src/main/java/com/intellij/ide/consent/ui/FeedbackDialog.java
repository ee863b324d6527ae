/*
 * Builds a DialogWrapper around an 8-row, 40-column text area inside a scroll pane. The connection
 * and page are kept in fields for the code that opens the dialog. The caller's button text
 * replaces the OK label, and the caller reads the feedback from the text field once the dialog
 * closes.
 */
package com.intellij.ide.consent.ui;

import com.intellij.openapi.ui.DialogWrapper;

import javax.swing.JComponent;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/** Lets the user write feedback for a session's connection; its OK button carries the given text, and the text is kept for the caller. */
class FeedbackDialog extends DialogWrapper {
  final ClientConnection connection;
  final ConsentPage page;
  /**
   * Created with the field declarations, so it already exists when init calls createCenterPanel.
   */
  final JTextArea text = new JTextArea(8, 40);

  FeedbackDialog(ClientConnection connection, long key, ConsentPage page, String buttonText) {
    super(true);
    this.connection = connection;
    this.page = page;
    // Set before init so the button is built with the caller's label.
    setOKButtonText(buttonText);
    init();
  }

  @Override
  protected JComponent createCenterPanel() {
    // The scroll pane lets feedback longer than 8 rows or 40 columns scroll instead of growing the
    // dialog.
    return new JScrollPane(text);
  }
}
