// Stand-in for the host IDE's API (not rebuilt): an editor's gutter.
package com.intellij.openapi.editor;

public interface EditorGutter {
  default boolean isAnnotationsShown() { return false; }
}
