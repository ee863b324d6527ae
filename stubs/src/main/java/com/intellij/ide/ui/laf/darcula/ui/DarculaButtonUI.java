// Stand-in for the host IDE's API (not rebuilt): the look of buttons (the client property that marks the default button).
package com.intellij.ide.ui.laf.darcula.ui;

public final class DarculaButtonUI {
  public static final String DEFAULT_STYLE_KEY = "JButton.buttonType.default";

  private DarculaButtonUI() {
  }
}
