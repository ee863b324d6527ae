/*
 * Adds typing aids in Chameleon files: typing '{' right after '$' produces a closed "${}" pair,
 * and typing a space after "<?python" appends the closing " ?>". Other files and characters fall
 * through to normal typing.
 */
package com.intellij.python.pyramid.templates.completion;

import com.intellij.codeInsight.editorActions.TypedHandlerDelegate;
import com.intellij.openapi.editor.Document;
import com.intellij.openapi.editor.Editor;
import com.intellij.openapi.editor.EditorModificationUtil;
import com.intellij.openapi.fileTypes.FileType;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.text.StringUtil;
import com.intellij.psi.FileViewProvider;
import com.intellij.psi.PsiFile;
import com.intellij.python.pyramid.templates.file.ChameleonFileViewProvider;

import org.jetbrains.annotations.NonNls;
import org.jetbrains.annotations.NotNull;

public final class ChameleonSubstitutionHandler extends TypedHandlerDelegate {
  @NonNls
  private static final String PYTHON_TAG = "<?python";

  static void typeInStringAndMoveCaret(Editor editor, String stringToInsert, int caretShift) {
    EditorModificationUtil.insertStringAtCaret(editor, stringToInsert, true, caretShift);
  }

  @Override
  @NotNull
  public Result beforeCharTyped(char c, @NotNull Project project, @NotNull Editor editor, @NotNull PsiFile file,
                                @NotNull FileType fileType) {
    FileViewProvider provider = file.getViewProvider();
    if (provider instanceof ChameleonFileViewProvider) {
      Document document = editor.getDocument();
      int offset = editor.getCaretModel().getOffset();
      CharSequence sequence = document.getCharsSequence();
      // The offset check keeps charAt from reading index -1 at the start of the document; the
      // python check runs only when the previous character is not '$'.
      if (offset > 0 && sequence.charAt(offset - 1) == '$') {
        if (c == '{') {
          String stringToInsert = "{}";
          // A caret shift of 1 leaves the caret between the braces, and STOP keeps the typed '{'
          // from being inserted a second time.
          typeInStringAndMoveCaret(editor, stringToInsert, 1);
          return Result.STOP;
        }
      }
      else if (StringUtil.endsWith(sequence.subSequence(0, offset), PYTHON_TAG)) {
        if (c == ' ') {
          String stringToInsert = " ?>";
          // A shift of 0 leaves the caret before " ?>", and returning CONTINUE then lets the typed
          // space itself be inserted there.
          typeInStringAndMoveCaret(editor, stringToInsert, 0);
        }
      }
    }
    return Result.CONTINUE;
  }
}
