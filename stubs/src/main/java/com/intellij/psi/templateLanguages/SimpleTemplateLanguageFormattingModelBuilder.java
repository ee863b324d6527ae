// Stand-in for the host IDE's API (not rebuilt): the plain template formatter: a block per node at its parent's indent, formatted through the stand-in's formatter.
package com.intellij.psi.templateLanguages;

import com.intellij.formatting.*;
import com.intellij.lang.ASTNode;
import com.intellij.openapi.util.TextRange;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;
import com.intellij.psi.TokenType;
import com.intellij.psi.codeStyle.CodeStyleSettings;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.ArrayList;
import java.util.List;

public class SimpleTemplateLanguageFormattingModelBuilder implements FormattingModelBuilder {
  @Override
  public @NotNull FormattingModel createModel(@NotNull FormattingContext formattingContext) {
    PsiElement element = formattingContext.getPsiElement();
    PsiFile file = element.getContainingFile() != null ? element.getContainingFile() : formattingContext.getContainingFile();
    // Always builds blocks over the element's own tree, whereas the platform's builder first hands
    // a template file to its data language's formatter.
    return FormattingModelProvider.createFormattingModelForPsiFile(file, new NodeBlock(element.getNode()), formattingContext.getCodeStyleSettings());
  }

  /** The file's text reformatted through its model (the document of the model is rewritten; the file's text stays). */
  @Override
  public @NotNull String format(@NotNull PsiFile file) {
    CodeStyleSettings settings = new CodeStyleSettings();
    FormattingModel model = createModel(FormattingContext.create(file, settings));
    return FormatterImpl.format(model, settings, settings.getIndentOptions(file.getFileType()));
  }

  private record NodeBlock(ASTNode node) implements ASTBlock {
    @Override public @NotNull ASTNode getNode() { return node; }
    @Override public @NotNull TextRange getTextRange() { return node.getTextRange(); }
    @Override public @NotNull List<Block> getSubBlocks() {
      List<Block> result = new ArrayList<>();
      for (ASTNode c = node.getFirstChildNode(); c != null; c = c.getTreeNext()) {
        if (c.getElementType() != TokenType.WHITE_SPACE && c.getTextLength() > 0 && !c.getText().isBlank()) result.add(new NodeBlock(c));
      }
      return result;
    }
    @Override public @Nullable Wrap getWrap() { return null; }
    @Override public @NotNull Indent getIndent() { return Indent.getNoneIndent(); }
    @Override public @Nullable Alignment getAlignment() { return null; }
    @Override public @Nullable Spacing getSpacing(@Nullable Block child1, @NotNull Block child2) { return null; }
    @Override public boolean isIncomplete() { return false; }
    @Override public boolean isLeaf() { return node.getFirstChildNode() == null; }
  }
}
