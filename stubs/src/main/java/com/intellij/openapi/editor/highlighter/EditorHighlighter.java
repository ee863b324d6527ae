// Stand-in for the host IDE's API (not rebuilt): highlights an editor's text.
package com.intellij.openapi.editor.highlighter;

/**
 * This stub declares no methods, unlike the platform's interface, which gives iterators over the
 * highlighted text.
 */
public interface EditorHighlighter {
}
