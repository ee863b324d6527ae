// Stand-in for the host IDE's API (not rebuilt): editor text changes at the caret.
package com.intellij.openapi.editor;

public final class EditorModificationUtil {
  private EditorModificationUtil() {
  }

  /** Inserts the text at the caret and moves the caret by the shift (from where the text starts). */
  public static void insertStringAtCaret(Editor editor, String s, boolean toProcessOverwriteMode, int caretShift) {
    Document document = editor.getDocument();
    int offset = editor.getCaretModel().getOffset();
    String text = document.getText();
    document.setText(text.substring(0, offset) + s + text.substring(offset));
    editor.getCaretModel().moveToOffset(offset + caretShift);
  }
}
