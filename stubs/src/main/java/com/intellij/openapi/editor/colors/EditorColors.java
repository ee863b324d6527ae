// Stand-in for the host IDE's API (not rebuilt): the editor's colour keys.
package com.intellij.openapi.editor.colors;

public interface EditorColors {
  TextAttributesKey INJECTED_LANGUAGE_FRAGMENT = TextAttributesKey.createTextAttributesKey("INJECTED_LANGUAGE_FRAGMENT");
}
