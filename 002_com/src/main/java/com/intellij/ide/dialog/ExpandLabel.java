/*
 * Makes a clickable label that calls a toggle callback on each mouse click.
 */
package com.intellij.ide.dialog;

import javax.swing.Icon;
import javax.swing.JLabel;
import java.awt.Cursor;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/** A label with an arrow that runs its toggle when clicked (expands or collapses the part below it). */
public class ExpandLabel extends JLabel {
  /**
   * Private, so labels come only from create, which also adds the cursor and click handling.
   */
  private ExpandLabel(String text, Icon icon) {
    super(text, icon, LEADING);
  }

  /**
   * The key is ignored; this overload just delegates.
   */
  public static ExpandLabel create(String text, long key, Icon icon, Runnable onToggle) {
    return create(text, icon, onToggle);
  }

  public static ExpandLabel create(String text, Icon icon, Runnable onToggle) {
    ExpandLabel label = new ExpandLabel(text, icon);
    // The hand cursor shows the label can be clicked.
    label.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
    label.addMouseListener(new MouseAdapter() {
      @Override
      public void mouseClicked(MouseEvent e) {
        // A null toggle is allowed; the click then does nothing.
        if (onToggle != null) onToggle.run();
      }
    });
    return label;
  }
}
