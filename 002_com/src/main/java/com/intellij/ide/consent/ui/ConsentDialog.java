/*
 * Shows one consent in a modal DialogWrapper, with the consent's text as an HTML label.
 */
package com.intellij.ide.consent.ui;

import com.intellij.ide.gdpr.Consent;
import com.intellij.openapi.ui.DialogWrapper;

import javax.swing.JComponent;
import javax.swing.JLabel;

/** Asks the user for one consent: its title and text; OK accepts it. */
class ConsentDialog extends DialogWrapper {
  final Consent consent;

  ConsentDialog(String title, Consent consent, long key) {
    // true lets this dialog be the parent of other dialogs.
    super(true);
    this.consent = consent;
    setTitle(title);
    // init builds the content through createCenterPanel, which reads consent, so consent and the
    // title are set before it.
    init();
  }

  @Override
  protected JComponent createCenterPanel() {
    // The html wrapper makes the JLabel render any markup in the consent text and wrap long lines.
    return new JLabel("<html>" + consent.getText() + "</html>");
  }
}
