// Stand-in for the host IDE's API (not rebuilt): the settings dialog's editor: its pages and the page it shows.
package com.intellij.openapi.options.newEditor;

import com.intellij.openapi.options.Configurable;
import com.intellij.openapi.util.ActionCallback;

import javax.swing.JComponent;
import javax.swing.JPanel;
import java.awt.BorderLayout;

public class SettingsEditor extends JPanel {
  private Configurable mySelected;
  private JComponent myShown;

  public SettingsEditor() {
    super(new BorderLayout());
  }

  public Configurable getSelected() {
    return mySelected;
  }

  /** Shows the page: its component replaces the one shown before. */
  public ActionCallback select(Configurable configurable) {
    if (myShown != null) remove(myShown);
    mySelected = configurable;
    myShown = configurable == null ? null : configurable.createComponent();
    if (myShown != null) add(myShown, BorderLayout.CENTER);
    revalidate();
    return ActionCallback.DONE;
  }
}
