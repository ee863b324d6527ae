// Stand-in host machinery (not rebuilt): changes to Python code made as text edits of the file (the stand-in's PSI is read-only), re-read afterwards.
package standin;

import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.function.UnaryOperator;

public final class PsiTextEdits {
  private PsiTextEdits() {
  }

  /** Replaces the text of the element's file by the edit's result. */
  public static void edit(PsiElement element, UnaryOperator<String> edit) {
    PsiFile file = element instanceof PsiFile f ? f : element.getContainingFile();
    try {
      var vFile = file.getVirtualFile();
      String text = new String(vFile.contentsToByteArray(), StandardCharsets.UTF_8);
      vFile.setBinaryContent(edit.apply(text).getBytes(StandardCharsets.UTF_8));
    }
    catch (IOException e) {
      throw new UncheckedIOException(e);
    }
  }

  /** The text with a line inserted at the start of the line that holds the offset, indented as that line is. */
  public static String insertLineBefore(String text, int offset, String line) {
    int start = text.lastIndexOf('\n', Math.max(0, offset - 1)) + 1;
    int indentEnd = start;
    while (indentEnd < text.length() && (text.charAt(indentEnd) == ' ' || text.charAt(indentEnd) == '\t')) indentEnd++;
    return text.substring(0, start) + text.substring(start, indentEnd) + line + "\n" + text.substring(start);
  }
}
