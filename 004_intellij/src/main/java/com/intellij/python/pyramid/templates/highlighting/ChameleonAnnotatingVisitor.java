/*
 * Colors Chameleon template elements in the editor without reporting any problems. Code blocks and
 * substitutions get the injected-language background and attribute values get the XML
 * attribute-value color. Through isForceHighlightParents it also asks the highlighting pass to
 * visit parent elements in Chameleon files, so annotate is reached for these enclosing elements
 * too.
 */
package com.intellij.python.pyramid.templates.highlighting;

import com.intellij.codeInsight.daemon.impl.HighlightRangeExtension;
import com.intellij.lang.annotation.AnnotationHolder;
import com.intellij.lang.annotation.Annotator;
import com.intellij.lang.annotation.HighlightSeverity;
import com.intellij.openapi.editor.XmlHighlighterColors;
import com.intellij.openapi.editor.colors.EditorColors;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;
import com.intellij.python.pyramid.templates.psi.ChameleonAttributeValue;
import com.intellij.python.pyramid.templates.psi.ChameleonCodeBlock;
import com.intellij.python.pyramid.templates.psi.ChameleonFile;
import com.intellij.python.pyramid.templates.psi.ChameleonSubstitution;

import org.jetbrains.annotations.NotNull;

public final class ChameleonAnnotatingVisitor implements Annotator, HighlightRangeExtension {
  public void annotate(@NotNull PsiElement psiElement, @NotNull AnnotationHolder holder) {
    // Each branch adds a silent INFORMATION annotation, which carries no message and only applies
    // text attributes over the element's whole range; other element types get nothing.
    if (psiElement instanceof ChameleonCodeBlock) {
      holder.newSilentAnnotation(HighlightSeverity.INFORMATION).textAttributes(EditorColors.INJECTED_LANGUAGE_FRAGMENT).create();
    }
    else if (psiElement instanceof ChameleonAttributeValue) {
      holder.newSilentAnnotation(HighlightSeverity.INFORMATION).textAttributes(XmlHighlighterColors.XML_ATTRIBUTE_VALUE).create();
    }
    else if (psiElement instanceof ChameleonSubstitution) {
      holder.newSilentAnnotation(HighlightSeverity.INFORMATION).textAttributes(EditorColors.INJECTED_LANGUAGE_FRAGMENT).create();
    }
  }

  /**
   * Returning true only for Chameleon files limits the parent-highlighting request to them; other
   * files keep the default range.
   */
  public boolean isForceHighlightParents(@NotNull PsiFile psiFile) {
    return psiFile instanceof ChameleonFile;
  }
}
