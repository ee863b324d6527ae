/*
 * Declares Cython as a dialect whose base language is Python and keeps the stub file element type
 * built for it. getInstance reads the singleton back from CythonFileType, so that file type's
 * language must be this class.
 */
package com.intellij.python.pro.cython;

import com.intellij.lang.Language;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;
import com.intellij.psi.tree.IStubFileElementType;
import com.intellij.python.pro.cython.psi.elementTypes.CythonFileElementType;
import com.jetbrains.python.PythonLanguage;

import org.jetbrains.annotations.Nullable;

public class CythonLanguageDialect extends Language {
  private final IStubFileElementType myFileElementType;

  /**
   * Package-private, so only code in this package creates the instance; the element type gets this
   * dialect.
   */
  CythonLanguageDialect() {
    super(PythonLanguage.getInstance(), "Cython");
    myFileElementType = new CythonFileElementType(this);
  }

  public static CythonLanguageDialect getInstance() {
    return (CythonLanguageDialect)CythonFileType.INSTANCE.getLanguage();
  }

  public IStubFileElementType getFileElementType() {
    return myFileElementType;
  }

  /**
   * Returns false for null, invalid elements or elements without a containing file; otherwise
   * checks the file's language.
   */
  public static boolean isInsideCythonFile(@Nullable PsiElement foothold) {
    if (foothold != null && foothold.isValid()) {
      final PsiFile file = foothold.getContainingFile();
      if (file != null) {
        return file.getLanguage() instanceof CythonLanguageDialect;
      }
    }
    return false;
  }
}
