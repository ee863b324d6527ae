/*
 * A plain JPanel set to BorderLayout, with no content of its own until callers add some.
 */
package com.intellij.ide.sharing.ui;

import javax.swing.JPanel;
import java.awt.BorderLayout;

/** A card of the sharing settings panel (a section with its rows); built by keyed reflection. */
class CardPanel extends JPanel {
  CardPanel() {
    super(new BorderLayout());
  }
}
