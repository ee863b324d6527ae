// Stand-in for the host IDE's API (not rebuilt): colour keys of the editor.
package com.intellij.openapi.editor.colors;

import java.awt.Color;

public interface EditorColors {
  ColorKey CARET_COLOR = ColorKey.createColorKey("CARET_COLOR", Color.BLACK);
  TextAttributesKey INJECTED_LANGUAGE_FRAGMENT = TextAttributesKey.createTextAttributesKey("INJECTED_LANGUAGE_FRAGMENT");
}
