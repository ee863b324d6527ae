// Stand-in for the Python plug-in (host, not rebuilt): the file references of a path in a string literal: one per segment, relative to the literal's folder.
package com.jetbrains.python.psi;

import com.intellij.openapi.util.Condition;
import com.intellij.openapi.util.TextRange;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.psi.PsiFile;
import com.intellij.psi.PsiFileSystemItem;
import com.intellij.psi.impl.source.resolve.reference.impl.providers.FileReference;

import java.util.ArrayList;
import java.util.List;

public class PyStringLiteralFileReferenceSet {
  private final PyStringLiteralExpression myLiteral;

  public PyStringLiteralFileReferenceSet(PyStringLiteralExpression literal) { myLiteral = literal; }

  /** Which files completion offers (all of them). */
  public Condition<PsiFileSystemItem> getReferenceCompletionFilter() { return item -> true; }

  public FileReference[] getAllReferences() {
    String value = myLiteral.getStringValue();
    PsiFile file = myLiteral.getContainingFile();
    VirtualFile vFile = file == null ? null : file.getOriginalFile().getVirtualFile();
    VirtualFile base = vFile == null ? null : vFile.getParent();
    List<FileReference> result = new ArrayList<>();
    if (value == null || value.isEmpty()) return new FileReference[0];
    // The offset is fixed at one, whatever prefix or quotes the literal has; PyCharm takes the
    // start from the literal's value range.
    int start = 1;  // after the opening quote
    int from = 0;
    while (from <= value.length()) {
      int slash = value.indexOf('/', from);
      int end = slash < 0 ? value.length() : slash;
      result.add(new FileReference(myLiteral, new TextRange(start + from, start + end), base, value.substring(0, end)));
      if (slash < 0) break;
      from = slash + 1;
    }
    return result.toArray(new FileReference[0]);
  }
}
