// Stand-in for the Python plug-in (host, not rebuilt): the Python formatter: spaces within a line follow the spacing rules (one space around '=',
// none around a parameter's or keyword argument's '=', one after a comma, none inside brackets).
package com.jetbrains.python.formatter;

import com.intellij.formatting.FormattingModelBuilder;
import com.intellij.formatting.SpacingBuilder;
import com.intellij.lang.ASTNode;
import com.intellij.psi.PsiFile;
import com.intellij.psi.codeStyle.CodeStyleSettings;
import com.jetbrains.python.PyElementTypes;
import com.jetbrains.python.PyTokenTypes;
import com.jetbrains.python.PythonDialectsTokenSetProvider;
import com.jetbrains.python.PythonLanguage;
import com.intellij.psi.tree.TokenSet;
import org.jetbrains.annotations.NotNull;

import java.util.ArrayList;
import java.util.List;

public class PythonFormattingModelBuilder implements FormattingModelBuilder {
  /**
   * This stub has only these fixed rules; the real builder reads each spacing from the Python code
   * style options, such as spaces after a comma or around '='.
   */
  protected SpacingBuilder createSpacingBuilder(CodeStyleSettings settings) {
    return new SpacingBuilder(settings, PythonLanguage.getInstance())
      .before(PyTokenTypes.COMMA).none()
      .after(PyTokenTypes.COMMA).spaces(1)
      .after(PyTokenTypes.LPAR).none()
      .before(PyTokenTypes.RPAR).none()
      .after(PyTokenTypes.LBRACKET).none()
      .before(PyTokenTypes.RBRACKET).none()
      .before(PyTokenTypes.COLON).none()
      .aroundInside(PyTokenTypes.EQ, TokenSet.orSet(PythonDialectsTokenSetProvider.getInstance().getParameterTokens(), TokenSet.create(PyElementTypes.KEYWORD_ARGUMENT_EXPRESSION))).none()
      .around(PyTokenTypes.EQ).spaces(1);
  }

  @Override public @NotNull String format(@NotNull PsiFile file) {
    // Default settings are made here, so this stub ignores the project's code style; the real
    // formatter uses the settings that apply to the file.
    SpacingBuilder spacing = createSpacingBuilder(new CodeStyleSettings());
    List<ASTNode> leaves = new ArrayList<>();
    collectLeaves(file.getNode(), leaves);
    StringBuilder out = new StringBuilder();
    for (int i = 0; i < leaves.size(); i++) {
      ASTNode leaf = leaves.get(i);
      boolean space = leaf.getElementType() == PyTokenTypes.SPACE;
      if (space && i > 0 && i + 1 < leaves.size() && !leaves.get(i - 1).getText().endsWith("\n") && !leaves.get(i + 1).getText().startsWith("\n")) {
        int n = spaces(spacing, leaves.get(i - 1), leaves.get(i + 1));
        out.append(n < 0 ? leaf.getText() : " ".repeat(n));
      }
      else if (!space && i > 0 && leaves.get(i - 1).getElementType() != PyTokenTypes.SPACE && leaf.getTextLength() > 0 && leaves.get(i - 1).getTextLength() > 0
               && !leaves.get(i - 1).getText().endsWith("\n")) {
        int n = spaces(spacing, leaves.get(i - 1), leaf);
        if (n > 0) out.append(" ".repeat(n));
        out.append(leaf.getText());
      }
      else out.append(leaf.getText());
    }
    return out.toString();
  }

  /** The rule for the innermost common parent of two leaves decides. */
  private static int spaces(SpacingBuilder spacing, ASTNode left, ASTNode right) {
    for (ASTNode parent = left.getTreeParent(); parent != null; parent = parent.getTreeParent()) {
      if (right.getStartOffset() < parent.getStartOffset() + parent.getTextLength()) {
        return spacing.getSpaces(parent.getElementType(), left.getElementType(), right.getElementType());
      }
    }
    return -1;
  }

  private static void collectLeaves(ASTNode node, List<ASTNode> leaves) {
    if (node.getFirstChildNode() == null) { if (node.getTextLength() > 0) leaves.add(node); return; }
    for (ASTNode c = node.getFirstChildNode(); c != null; c = c.getTreeNext()) collectLeaves(c, leaves);
  }
}
