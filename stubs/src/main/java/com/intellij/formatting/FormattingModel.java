// Stand-in for the host IDE's API (not rebuilt): a formatting model: the root block over a document.
package com.intellij.formatting;

import com.intellij.openapi.util.TextRange;
import org.jetbrains.annotations.NotNull;

public interface FormattingModel {
  @NotNull Block getRootBlock();
  @NotNull FormattingDocumentModel getDocumentModel();

  /** Puts whitespace in place of a range of the document. */
  default void replaceWhiteSpace(@NotNull TextRange range, @NotNull String whiteSpace) {
    getDocumentModel().getDocument().replaceString(range.getStartOffset(), range.getEndOffset(), whiteSpace);
  }
}
