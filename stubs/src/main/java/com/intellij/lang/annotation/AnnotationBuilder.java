// Stand-in for the host IDE's API (not rebuilt): builds one annotation.
package com.intellij.lang.annotation;

import com.intellij.lang.ASTNode;
import com.intellij.openapi.editor.colors.TextAttributesKey;
import com.intellij.openapi.util.TextRange;
import com.intellij.psi.PsiElement;
import org.jetbrains.annotations.NotNull;

public interface AnnotationBuilder {
  @NotNull AnnotationBuilder range(@NotNull TextRange range);
  @NotNull AnnotationBuilder range(@NotNull ASTNode element);
  @NotNull AnnotationBuilder range(@NotNull PsiElement element);
  @NotNull AnnotationBuilder textAttributes(@NotNull TextAttributesKey key);
  void create();
}
