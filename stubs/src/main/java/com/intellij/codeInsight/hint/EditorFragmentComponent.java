// Stand-in for the host IDE's API (not rebuilt): shows lines of an editor in a component.
package com.intellij.codeInsight.hint;

import com.intellij.openapi.editor.Document;
import com.intellij.openapi.editor.Editor;

import javax.swing.JComponent;
import javax.swing.JTextArea;

public final class EditorFragmentComponent {
  private EditorFragmentComponent() {
  }

  /** The editor's lines from startLine (inclusive) to endLine (exclusive), as read-only text. */
  public static JComponent createEditorFragmentComponent(Editor editor, int startLine, int endLine, boolean showFolding, boolean showGutter) {
    // showFolding and showGutter are ignored and plain text is shown; the IDE paints the editor's
    // own look.
    Document document = editor.getDocument();
    int end = endLine >= document.getLineCount() ? document.getTextLength() : document.getLineStartOffset(endLine);
    JTextArea area = new JTextArea(document.getText().substring(document.getLineStartOffset(Math.min(startLine, Math.max(0, document.getLineCount() - 1))), end));
    area.setEditable(false);
    return area;
  }
}
