/*
 * Gives Cython identifiers builtin-name highlighting. annotate stores the holder in a field, walks
 * the given element recursively with this visitor and clears the field afterwards, so the holder
 * is valid only during one annotate call. Reference and target expressions whose names are not C
 * types, Cython types or builtins are passed over. Other elements have their own identifier node
 * and their identifier children checked against the CythonNames sets, and each match gets a silent
 * information-level annotation.
 */
package com.intellij.python.pro.cython;

import com.intellij.lang.ASTNode;
import com.intellij.lang.annotation.AnnotationHolder;
import com.intellij.lang.annotation.Annotator;
import com.intellij.lang.annotation.HighlightSeverity;
import com.intellij.psi.PsiElement;
import com.intellij.psi.tree.TokenSet;
import com.jetbrains.python.PyTokenTypes;
import com.jetbrains.python.highlighting.PyHighlighter;
import com.jetbrains.python.psi.PyElement;
import com.jetbrains.python.psi.PyRecursiveElementVisitor;
import com.jetbrains.python.psi.PyReferenceExpression;
import com.jetbrains.python.psi.PyTargetExpression;

import org.jetbrains.annotations.NotNull;

/**
 * Highlights Cython types, modifiers, keywords and builtins as builtin names.
 */
public final class CythonBuiltinAnnotator extends PyRecursiveElementVisitor implements Annotator {

  /**
   * Restricts the child lookup to identifier tokens.
   */
  private final TokenSet IDENTIFIERS_FILTER = TokenSet.create(PyTokenTypes.IDENTIFIER);

  private AnnotationHolder myHolder;

  public void annotate(@NotNull PsiElement element, @NotNull AnnotationHolder holder) {
    myHolder = holder;
    try {
      element.accept(this);
    }
    finally {
      // Runs even when visiting throws, so no stale holder outlives the call.
      myHolder = null;
    }
  }

  @Override
  public void visitPyElement(@NotNull PyElement node) {
    if (node instanceof PyReferenceExpression || node instanceof PyTargetExpression) {
      String name = node.getName();
      if (!CythonNames.BASE_C_TYPES.contains(name) &&
          !CythonNames.BASE_CYTHON_TYPES.contains(name) &&
          !CythonNames.BUILTINS.contains(name)) {
        // Still descends into children so nested names get annotated even when this name does not.
        super.visitPyElement(node);
        return;
      }
    }

    final ASTNode astNode = node.getNode();
    if (astNode.getElementType() == PyTokenTypes.IDENTIFIER) {
      annotateBuiltinIdentifier(astNode);
    }

    for (ASTNode identifierNode : astNode.getChildren(IDENTIFIERS_FILTER)) {
      annotateBuiltinIdentifier(identifierNode);
    }

    super.visitPyElement(node);
  }

  private void annotateBuiltinIdentifier(ASTNode identifierNode) {
    String name = identifierNode.getText();
    if (CythonNames.BASE_C_TYPES.contains(name) ||
        CythonNames.BASE_CYTHON_TYPES.contains(name) ||
        CythonNames.BASE_TYPE_MODIFIERS.contains(name) ||
        CythonNames.VISIBILITY_MODIFIERS.contains(name) ||
        CythonNames.CALLING_CONVENTIONS.contains(name) ||
        CythonNames.NON_RESERVED_KEYWORDS.contains(name) ||
        CythonNames.BUILTINS.contains(name)) {
      // A silent annotation only changes text attributes and shows no message.
      myHolder.newSilentAnnotation(HighlightSeverity.INFORMATION).range(identifierNode).textAttributes(PyHighlighter.PY_BUILTIN_NAME)
        .create();
    }
  }
}
