// Stand-in for the host IDE's API (not rebuilt): a gutter line marker with its place in the gutter.
package com.intellij.openapi.editor.markup;

public interface LineMarkerRendererEx extends LineMarkerRenderer {
  enum Position { LEFT, RIGHT, CUSTOM }

  Position getPosition();
}
