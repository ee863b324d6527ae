// Stand-in for the host IDE's API (not rebuilt): a builder of HTML editor kits with a given style sheet.
package com.intellij.util.ui;

import javax.swing.text.html.HTMLEditorKit;
import javax.swing.text.html.StyleSheet;

public final class HTMLEditorKitBuilder {
  private StyleSheet myStyleSheet;

  public HTMLEditorKitBuilder withStyleSheet(StyleSheet styleSheet) {
    myStyleSheet = styleSheet;
    return this;
  }

  public HTMLEditorKit build() {
    StyleSheet sheet = myStyleSheet;
    return new HTMLEditorKit() {
      @Override
      public StyleSheet getStyleSheet() {
        return sheet != null ? sheet : super.getStyleSheet();
      }
    };
  }
}
