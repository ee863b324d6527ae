/*
 * Completes Chameleon expression type prefixes such as "exists:" or "structure:" at the start of a
 * substitution or attribute expression. It finds the Chameleon token before the caret. When that
 * token belongs to an unqualified reference, it examines the token just before the reference
 * instead. All prefixes are added, each with a trailing colon, only when the examined token opens
 * a substitution or an attribute expression.
 */
package com.intellij.python.pyramid.templates.completion;

import com.intellij.codeInsight.completion.CompletionContributor;
import com.intellij.codeInsight.completion.CompletionParameters;
import com.intellij.codeInsight.completion.CompletionResultSet;
import com.intellij.codeInsight.completion.PrioritizedLookupElement;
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

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.jetbrains.annotations.NonNls;
import org.jetbrains.annotations.NotNull;

public final class ChameleonPrefixTypesCompletionContributor extends CompletionContributor implements DumbAware {
  @NonNls
  private static final String[] PREFIX_TYPES_ELEMENTS = {"exists", "import", "load", "not", "python", "string", "structure"};

  public static final Set<String> PREFIX_TYPES = new HashSet<>();

  static {
    PREFIX_TYPES.addAll(Arrays.asList(PREFIX_TYPES_ELEMENTS));
  }

  private static final int KEYWORD_PRIORITY = 1;

  @Override
  public void fillCompletionVariants(@NotNull CompletionParameters parameters, @NotNull CompletionResultSet result) {
    PsiFile file = parameters.getOriginalFile();
    FileViewProvider provider = file.getViewProvider();
    if (provider instanceof ChameleonFileViewProvider) {
      // A null element means the caret follows no Chameleon token, so no prefix can apply.
      PsiElement chameleonElement = provider.findElementAt(parameters.getOffset() - 1, ChameleonLanguage.class);
      if (chameleonElement == null) {
        return;
      }

      ASTNode chameleonNode = chameleonElement.getNode();
      final ChameleonReferenceExpression referenceExpression =
        PsiTreeUtil.getParentOfType(chameleonElement, ChameleonReferenceExpression.class);
      // For "${st" the caret token lies inside the reference "st"; when that reference's previous
      // sibling is the substitution opener, "string:" and "structure:" are still offered. A
      // qualified reference keeps its own token and gets nothing.
      if (referenceExpression != null && !referenceExpression.isQualified()) {
        final PsiElement prevSibling = referenceExpression.getPrevSibling();
        if (prevSibling != null) {
          chameleonNode = prevSibling.getNode();
        }
      }
      if (chameleonNode != null && (chameleonNode.getElementType() == ChameleonTokenTypes.SUBSTITUTION_EXPR ||
                                    chameleonNode.getElementType() == ChameleonTokenTypes.ATTR_START_DELIM)) {
        for (String prefixType : PREFIX_TYPES) {
          // Priority 1 ranks these items above items that carry the default priority of zero.
          result.addElement(PrioritizedLookupElement.withPriority(LookupElementBuilder.create(prefixType + ":"),
                                                                  KEYWORD_PRIORITY));
        }
      }
    }
  }
}
