// Stand-in for the host IDE's API (not rebuilt): highlights with a base highlighter, the text of some token types with the layers' highlighters.
package com.intellij.openapi.editor.ex.util;

import com.intellij.openapi.editor.colors.EditorColorsScheme;
import com.intellij.openapi.editor.highlighter.EditorHighlighter;
import com.intellij.openapi.fileTypes.SyntaxHighlighter;
import com.intellij.psi.tree.IElementType;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * This stub only keeps the base highlighter, the scheme and the layers; unlike the platform's
 * class, it never lexes or highlights any text.
 */
public class LayeredLexerEditorHighlighter implements EditorHighlighter {
  private final SyntaxHighlighter myHighlighter;
  private final EditorColorsScheme myScheme;
  private final Map<IElementType, LayerDescriptor> myLayers = new LinkedHashMap<>();

  public LayeredLexerEditorHighlighter(SyntaxHighlighter highlighter, EditorColorsScheme scheme) {
    myHighlighter = highlighter;
    myScheme = scheme;
  }

  public void registerLayer(IElementType tokenType, LayerDescriptor layer) { myLayers.put(tokenType, layer); }

  public SyntaxHighlighter getSyntaxHighlighter() { return myHighlighter; }
  public EditorColorsScheme getScheme() { return myScheme; }
  public Map<IElementType, LayerDescriptor> getLayers() { return myLayers; }
}
