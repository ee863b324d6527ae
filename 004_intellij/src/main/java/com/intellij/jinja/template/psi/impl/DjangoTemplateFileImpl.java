/*
 * PSI root for a template file whose file type is supplied by the creator instead of being fixed,
 * so one class can back differing template file types.
 */
package com.intellij.jinja.template.psi.impl;

import com.intellij.openapi.fileTypes.FileType;
import com.intellij.psi.FileViewProvider;
import com.intellij.psi.PsiElementVisitor;
import com.intellij.psi.impl.source.PsiFileImpl;
import com.intellij.psi.tree.IFileElementType;

import org.jetbrains.annotations.NotNull;

public class DjangoTemplateFileImpl extends PsiFileImpl {
  private final FileType myFileType;

  public DjangoTemplateFileImpl(@NotNull FileViewProvider fileViewProvider, IFileElementType fileElementType, FileType fileType) {
    // The same element type serves as both the file's element type and its content element type.
    super(fileElementType, fileElementType, fileViewProvider);
    myFileType = fileType;
  }

  @NotNull
  @Override
  public FileType getFileType() {
    return myFileType;
  }

  @Override
  public void accept(@NotNull PsiElementVisitor visitor) {
    // Visitors reach this only through the plain visitFile callback.
    visitor.visitFile(this);
  }

  @Override
  public String toString() {
    return "DjangoTemplateFile:" + getName();
  }
}
