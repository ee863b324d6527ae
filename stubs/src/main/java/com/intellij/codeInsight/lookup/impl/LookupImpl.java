// Stand-in for the host IDE's API (not rebuilt): the completion popup of an editor and its items.
package com.intellij.codeInsight.lookup.impl;

import com.intellij.openapi.editor.Editor;

import java.util.ArrayList;
import java.util.List;

public class LookupImpl {
  private final Editor myEditor;
  private final List<Object> myItems = new ArrayList<>();

  public LookupImpl(Editor editor) {
    myEditor = editor;
  }

  public Editor getEditor() { return myEditor; }
  /**
   * Nothing here fills this list, unlike the IDE's list of shown items.
   */
  public List<Object> getItems() { return myItems; }
}
