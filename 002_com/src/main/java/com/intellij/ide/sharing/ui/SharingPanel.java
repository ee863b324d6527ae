/*
 * A BorderLayout panel whose header label shows the component name, or an empty string when no
 * name is set. It also remembers the component to focus.
 */
package com.intellij.ide.sharing.ui;

import com.intellij.ui.components.JBPanel;

import javax.swing.JComponent;
import javax.swing.JLabel;
import java.awt.BorderLayout;

/** The panel of a shared session's settings: its header, and the component that gets the focus once the settings are shown. */
public class SharingPanel extends JBPanel<SharingPanel> {
  /** The component focused while no setting is shown. */
  final JComponent defaultComponent = new JLabel();
  private JComponent pending;

  public SharingPanel() {
    super(new BorderLayout());
  }

  JComponent createHeaderPanel() {
    // getName is null until setName is called, so the header label is empty until then.
    return new JLabel(getName() == null ? "" : getName());
  }

  /** Focuses [component] once the panel is shown. */
  void processPending(JComponent component) {
    pending = component;
    // When the panel is not yet showing, the component is only stored, and getPending returns it
    // so a caller can focus it later.
    if (isShowing()) component.requestFocusInWindow();
  }

  JComponent getPending() {
    return pending;
  }
}
