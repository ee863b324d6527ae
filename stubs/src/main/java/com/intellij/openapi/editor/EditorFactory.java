// Stand-in for the host IDE's API (not rebuilt): creates and lists the open editors.
package com.intellij.openapi.editor;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class EditorFactory {
  private static final EditorFactory INSTANCE = new EditorFactory();
  private final List<Editor> myEditors = new CopyOnWriteArrayList<>();
  public static EditorFactory getInstance() { return INSTANCE; }
  public Editor[] getAllEditors() { return myEditors.toArray(new Editor[0]); }
  public Editor[] getEditors(Document document) {
    return myEditors.stream().filter(e -> e.getDocument() == document).toArray(Editor[]::new);
  }
  /** Called by whoever opens an editor (the stand-in's editors register themselves). */
  public void editorCreated(Editor editor) { myEditors.add(editor); }
  public void releaseEditor(Editor editor) {
    myEditors.remove(editor);
    if (editor instanceof com.intellij.openapi.editor.impl.EditorImpl e) e.release();
  }
  /** A (read-only, for a viewer) editor of the document, registered until released. */
  public Editor createEditor(Document document, com.intellij.openapi.project.Project project) {
    Editor editor = new com.intellij.openapi.editor.impl.EditorImpl(document, project, false);
    editorCreated(editor);
    return editor;
  }
  public Document createDocument(CharSequence text) { return new com.intellij.openapi.editor.impl.DocumentImpl(text); }
}
