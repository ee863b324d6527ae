/*
 * Offers the template global "request" as a completion item in Chameleon files. It looks up the
 * Chameleon token just before the caret. It adds the item when that token sits in an unqualified
 * reference, or when the token itself opens a substitution or an attribute expression. Other files
 * and positions add nothing, and items from other contributors are left as they are.
 */
package com.intellij.python.pyramid.templates.completion;

import com.intellij.codeInsight.completion.CompletionContributor;
import com.intellij.codeInsight.completion.CompletionParameters;
import com.intellij.codeInsight.completion.CompletionResultSet;
import com.intellij.codeInsight.lookup.LookupElementBuilder;
import com.intellij.lang.ASTNode;
import com.intellij.openapi.project.DumbAware;
import com.intellij.psi.FileViewProvider;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;
import com.intellij.psi.util.PsiTreeUtil;
import com.intellij.python.pyramid.templates.ChameleonLanguage;
import com.intellij.python.pyramid.templates.file.ChameleonFileViewProvider;
import com.intellij.python.pyramid.templates.lexer.ChameleonTokenTypes;
import com.intellij.python.pyramid.templates.psi.ChameleonReferenceExpression;
import com.intellij.ui.IconManager;
import com.intellij.ui.PlatformIcons;

import org.jetbrains.annotations.NonNls;
import org.jetbrains.annotations.NotNull;

public final class ChameleonGlobalsCompletionContributor extends CompletionContributor implements DumbAware {
  @NonNls
  private static final String REQUEST_TEXT = "request";

  @Override
  public void fillCompletionVariants(@NotNull CompletionParameters parameters, @NotNull CompletionResultSet result) {
    PsiFile file = parameters.getOriginalFile();
    FileViewProvider provider = file.getViewProvider();
    if (provider instanceof ChameleonFileViewProvider) {
      // Offset minus one picks the character just before the caret; a null result means there is
      // no Chameleon token there, so nothing is offered.
      PsiElement chameleonElement = provider.findElementAt(parameters.getOffset() - 1, ChameleonLanguage.class);
      if (chameleonElement == null) {
        return;
      }

      ASTNode chameleonNode = chameleonElement.getNode();
      final ChameleonReferenceExpression referenceExpression =
        PsiTreeUtil.getParentOfType(chameleonElement, ChameleonReferenceExpression.class);

      final boolean atSubstitutionStart =
        chameleonNode != null && (chameleonNode.getElementType() == ChameleonTokenTypes.SUBSTITUTION_EXPR ||
                                  chameleonNode.getElementType() == ChameleonTokenTypes.ATTR_START_DELIM);
      // Because && binds tighter than ||, either an unqualified reference such as "req" inside
      // "${req" or the opener token itself qualifies; a qualified reference, such as the name
      // after a dot, does not.
      if (referenceExpression != null && !referenceExpression.isQualified() || atSubstitutionStart) {
        result.addElement(LookupElementBuilder.create(REQUEST_TEXT)
                            .withIcon(IconManager.getInstance().getPlatformIcon(PlatformIcons.Variable)));
      }
    }
  }
}
