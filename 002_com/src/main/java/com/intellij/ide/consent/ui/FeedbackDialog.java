package com.intellij.ide.consent.ui;

import com.intellij.openapi.ui.DialogWrapper;

import javax.swing.JComponent;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/** Lets the user write feedback for a session's connection; OK sends it under the given button text. */
class FeedbackDialog extends DialogWrapper {
  final ClientConnection connection;
  final ConsentPage page;
  final JTextArea text = new JTextArea(8, 40);

  FeedbackDialog(ClientConnection connection, long key, ConsentPage page, String buttonText) {
    super(true);
    this.connection = connection;
    this.page = page;
    setOKButtonText(buttonText);
    init();
  }

  @Override
  protected JComponent createCenterPanel() {
    return new JScrollPane(text);
  }
}
