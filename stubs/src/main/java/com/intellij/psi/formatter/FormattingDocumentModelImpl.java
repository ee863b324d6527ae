// Stand-in for the host IDE's API (not rebuilt): the document model of a formatted file (a document over the file's text).
package com.intellij.psi.formatter;

import com.intellij.formatting.FormattingDocumentModel;
import com.intellij.openapi.editor.Document;
import com.intellij.openapi.editor.impl.DocumentImpl;
import com.intellij.psi.PsiFile;
import org.jetbrains.annotations.NotNull;

public class FormattingDocumentModelImpl implements FormattingDocumentModel {
  private final Document myDocument;

  public FormattingDocumentModelImpl(@NotNull Document document) { myDocument = document; }

  /**
   * Always a new document over the file's text, not the file's own document as IntelliJ uses when
   * it has one.
   */
  public static @NotNull FormattingDocumentModelImpl createOn(@NotNull PsiFile file) { return new FormattingDocumentModelImpl(new DocumentImpl(file.getText())); }

  @Override public @NotNull Document getDocument() { return myDocument; }
}
