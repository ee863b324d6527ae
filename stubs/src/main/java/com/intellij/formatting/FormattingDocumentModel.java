// Stand-in for the host IDE's API (not rebuilt): the document a formatting model rewrites.
package com.intellij.formatting;

import com.intellij.openapi.editor.Document;
import org.jetbrains.annotations.NotNull;

public interface FormattingDocumentModel {
  @NotNull Document getDocument();
  default @NotNull CharSequence getText() { return getDocument().getCharsSequence(); }
}
