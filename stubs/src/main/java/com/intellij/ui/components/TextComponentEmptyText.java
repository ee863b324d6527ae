// Stand-in for the host IDE's API (not rebuilt): placeholder text of text fields.
package com.intellij.ui.components;

import javax.swing.text.JTextComponent;

public final class TextComponentEmptyText {
  public static final String STATUS_VISIBLE_FUNCTION = "StatusVisibleFunction";

  private TextComponentEmptyText() {
  }

  /** Shows the placeholder while the field is empty. */
  public static void setupPlaceholderVisibility(JTextComponent component) {
    component.putClientProperty(STATUS_VISIBLE_FUNCTION, (java.util.function.Predicate<JTextComponent>)c -> c.getText().isEmpty());
  }
}
