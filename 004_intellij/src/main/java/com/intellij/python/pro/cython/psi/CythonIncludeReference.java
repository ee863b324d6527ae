/*
 * Hard reference from a Cython include statement to the file named by its string argument. resolve
 * searches the statement's include path for that file name and converts the match into a Cython
 * file PSI. The range in the element covers the literal's value, renaming rewrites the literal's
 * content, and binding leaves everything unchanged. Equality and hash depend only on the
 * statement, so the new instance that getReference builds on each call compares equal to earlier
 * ones.
 */
package com.intellij.python.pro.cython.psi;

import com.intellij.openapi.util.TextRange;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.psi.ElementManipulators;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiReference;
import com.intellij.python.pro.cython.CythonResolveUtil;
import com.intellij.util.IncorrectOperationException;
import com.jetbrains.python.psi.PyFile;
import com.jetbrains.python.psi.PyStringLiteralExpression;

import java.util.Iterator;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class CythonIncludeReference implements PsiReference {
  private final CythonIncludeStatement myElement;

  public CythonIncludeReference(@NotNull CythonIncludeStatement element) {
    myElement = element;
  }

  @Override
  public @NotNull PsiElement getElement() {
    return myElement;
  }

  @Override
  public @Nullable PsiElement resolve() {
    PyStringLiteralExpression arg = myElement.getArgument();
    if (arg != null) {
      String filename = arg.getStringValue();
      // Returns null when there is no argument or the file is not found on the include path.
      final VirtualFile includedFile = CythonResolveUtil.findFile(CythonResolveUtil.getIncludePath(myElement, true), filename);
      if (includedFile != null) {
        return CythonResolveUtil.toCythonFile(myElement.getProject(), includedFile);
      }
    }
    return null;
  }

  @Override
  public @NotNull String getCanonicalText() {
    PyStringLiteralExpression arg = myElement.getArgument();
    // Without an argument the canonical text is the empty string.
    return arg != null ? arg.getStringValue() : "";
  }

  @Override
  public @NotNull TextRange getRangeInElement() {
    PyStringLiteralExpression arg = myElement.getArgument();
    if (arg != null) {
      // The value ranges are joined into one span; for a literal such as "x.pxi" that span is 1 to
      // 6.
      List<TextRange> ranges = arg.getStringValueTextRanges();
      if (!ranges.isEmpty()) {
        Iterator<TextRange> iterator = ranges.iterator();
        TextRange result = iterator.next();
        while (iterator.hasNext()) {
          result = result.union(iterator.next());
        }
        // Shifting by the argument's offset makes the range relative to the statement: in include
        // "x.pxi" the argument starts at 8, so 1 to 6 becomes 9 to 14.
        return result.shiftRight(arg.getStartOffsetInParent());
      }
    }
    // Empty range when there is no argument or its value has no ranges.
    return TextRange.EMPTY_RANGE;
  }

  @Override
  public PsiElement handleElementRename(@NotNull String newElementName) throws IncorrectOperationException {
    PyStringLiteralExpression arg = myElement.getArgument();
    if (arg != null) {
      // The new name replaces the literal's content; the statement itself is returned.
      ElementManipulators.handleContentChange(arg, newElementName);
    }
    return myElement;
  }

  @Override
  public PsiElement bindToElement(@NotNull PsiElement element) throws IncorrectOperationException {
    // Binding changes nothing and returns the statement as it is.
    return myElement;
  }

  @Override
  public boolean isReferenceTo(@NotNull PsiElement element) {
    if (element instanceof PyFile) {
      // Resolves again on each call and compares by identity; any element other than a PyFile
      // gives false.
      return resolve() == element;
    }
    return false;
  }

  @Override
  public boolean isSoft() {
    // A hard reference: it is not marked soft.
    return false;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (o instanceof CythonIncludeReference) {
      CythonIncludeReference other = (CythonIncludeReference)o;
      // Two references are equal when they wrap the same statement.
      return myElement.equals(other.getElement());
    }
    return false;
  }

  @Override
  public int hashCode() {
    return myElement.hashCode();
  }
}
