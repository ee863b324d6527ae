// Stand-in for the Python plug-in (host, not rebuilt): the places keyword completion knows (first on a line, after a qualifier, after the module of a from-import).
package com.jetbrains.python.codeInsight.completion;

import com.intellij.lang.ASTNode;
import com.intellij.patterns.ElementPattern;
import com.intellij.patterns.PatternCondition;
import com.intellij.util.ProcessingContext;
import java.util.function.BiPredicate;
import com.intellij.patterns.PlatformPatterns;
import com.intellij.patterns.PsiElementPattern;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;
import com.intellij.psi.PsiWhiteSpace;
import com.intellij.psi.util.PsiTreeUtil;
import com.jetbrains.python.PyTokenTypes;
import com.jetbrains.python.psi.PyFromImportStatement;
import com.jetbrains.python.psi.PyReferenceExpression;

public final class PyKeywordCompletionContributor {
  private PyKeywordCompletionContributor() { }

  private static ElementPattern<PsiElement> pattern(String name, BiPredicate<PsiElement, ProcessingContext> test) {
    return PlatformPatterns.psiElement().with(new PatternCondition<PsiElement>(name) {
      @Override public boolean accepts(PsiElement e, ProcessingContext c) { return test.test(e, c); }
    });
  }

  /** Nothing but whitespace between the start of the line and the element. */
  public static final ElementPattern<PsiElement> FIRST_ON_LINE = pattern("firstOnLine", (e, c) -> {
    PsiFile file = e.getContainingFile();
    String text = file == null ? "" : file.getText();
    for (int i = e.getTextRange().getStartOffset() - 1; i >= 0; i--) {
      char ch = text.charAt(i);
      if (ch == '\n') return true;
      if (ch != ' ' && ch != '\t') return false;
    }
    return true;
  });

  /** The element is the name after a dot. */
  public static final ElementPattern<PsiElement> AFTER_QUALIFIER = pattern("afterQualifier", (e, c) -> {
    PsiElement prev = PsiElementPattern.prevLeaf(e);
    while (prev instanceof PsiWhiteSpace) prev = PsiElementPattern.prevLeaf(prev);
    ASTNode node = prev == null ? null : prev.getNode();
    return node != null && node.getElementType() == PyTokenTypes.DOT;
  });

  /** The element follows the module name of a from-import ("from a.b <caret>"). */
  public static final ElementPattern<PsiElement> IN_FROM_IMPORT_AFTER_REF = pattern("inFromImportAfterRef", (e, c) -> {
    PyFromImportStatement statement = PsiTreeUtil.getParentOfType(e, PyFromImportStatement.class);
    if (statement == null) return false;
    PsiElement prev = PsiElementPattern.prevLeaf(e);
    while (prev instanceof PsiWhiteSpace) prev = PsiElementPattern.prevLeaf(prev);
    PyReferenceExpression source = prev == null ? null : PsiTreeUtil.getParentOfType(prev, PyReferenceExpression.class, false);
    return source != null && source.getParent() == statement && source.getTextRange().getEndOffset() <= e.getTextRange().getStartOffset();
  });
}
