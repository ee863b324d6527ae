package com.intellij.jinja.template.formatter;

import com.intellij.formatting.*;
import com.intellij.jinja.template.psi.DjangoTemplatePsiUtil;
import com.intellij.openapi.util.TextRange;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiErrorElement;
import com.intellij.psi.PsiWhiteSpace;
import com.intellij.psi.formatter.xml.XmlFormattingPolicy;
import com.intellij.psi.templateLanguages.TemplateLanguageFileViewProvider;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Merges the template's tree into the data language's block tree: each outer-language leaf gives way to the blocks of the template
 * elements it stands for, and what stands between a block tag and its end tag ({% for %} ... {% endfor %}, in one parent) moves one
 * level in; {% else %}, {% elif %} and {% empty %} stand at the level of their block tag.
 */
public class DjangoTemplateBlockTreeFormatter {
  private static final Set<String> MIDDLE_TAGS = Set.of("else", "elif", "empty");
  private XmlFormattingPolicy myPolicy;
  private TemplateLanguageFileViewProvider myViewProvider;

  public Block reformat(XmlFormattingPolicy policy, Block root, PsiElement djangoRoot) {
    myPolicy = policy;
    myViewProvider = (TemplateLanguageFileViewProvider)djangoRoot.getContainingFile().getViewProvider();
    return merge(root);
  }

  private Block merge(Block block) {
    if (block.isLeaf()) return block;
    List<Block> children = new ArrayList<>();
    for (Block child : block.getSubBlocks()) {
      if (child instanceof ASTBlock ast && DjangoXmlBlock.isOuter(ast.getNode())) {
        for (PsiElement e : DjangoTemplatePsiUtil.findAllDjangoElementsInsideOuterLanguageElement(ast.getNode().getPsi(), myViewProvider)) {
          if (!(e instanceof PsiWhiteSpace) && !(e instanceof PsiErrorElement)) children.add(new DjangoTemplateBlock(e.getNode(), null, null, myPolicy, child.getIndent()));
        }
      }
      else children.add(merge(child));
    }
    return children.isEmpty() ? block : new DjangoCompositeBlock(nest(children), block.getIndent());
  }

  private static @Nullable String tagName(Block block) {
    return block instanceof DjangoTemplateBlock t ? t.getTagName() : null;
  }

  /** Groups each block tag with its end tag (the nearest open tag of that name), innermost first. */
  private static List<Block> nest(List<Block> items) {
    List<Block> out = new ArrayList<>();
    List<Integer> open = new ArrayList<>();
    for (Block item : items) {
      String name = tagName(item);
      int opener = -1;
      if (name != null && name.startsWith("end")) {
        for (int i = open.size() - 1; i >= 0 && opener < 0; i--) if (name.substring(3).equals(tagName(out.get(open.get(i))))) opener = i;
      }
      if (opener >= 0) {
        int at = open.get(opener);
        open.subList(opener, open.size()).clear();
        List<Block> group = new ArrayList<>(out.subList(at, out.size()));
        out.subList(at, out.size()).clear();
        group.add(item);
        out.add(group(group));
      }
      else {
        out.add(item);
        if (name != null && !MIDDLE_TAGS.contains(name)) open.add(out.size() - 1);
      }
    }
    return out;
  }

  private static Block group(List<Block> blocks) {
    List<Block> parts = new ArrayList<>();
    List<Block> body = new ArrayList<>();
    parts.add(reindent(blocks.get(0), Indent.getNoneIndent()));
    for (Block b : blocks.subList(1, blocks.size() - 1)) {
      if (tagName(b) != null && MIDDLE_TAGS.contains(tagName(b))) {
        flush(body, parts);
        parts.add(reindent(b, Indent.getNoneIndent()));
      }
      else body.add(reindent(b, Indent.getNoneIndent()));
    }
    flush(body, parts);
    parts.add(reindent(blocks.get(blocks.size() - 1), Indent.getNoneIndent()));
    return new DjangoCompositeBlock(parts, blocks.get(0).getIndent());
  }

  private static void flush(List<Block> body, List<Block> parts) {
    if (!body.isEmpty()) parts.add(new DjangoCompositeBlock(new ArrayList<>(body), Indent.getNormalIndent()));
    body.clear();
  }

  private static Block reindent(Block block, Indent indent) {
    if (block instanceof DjangoTemplateBlock t) return t.withIndent(indent);
    if (block instanceof DjangoCompositeBlock c) return new DjangoCompositeBlock(c.getSubBlocks(), indent);
    return new Block() {
      @Override public @NotNull TextRange getTextRange() { return block.getTextRange(); }
      @Override public @NotNull List<Block> getSubBlocks() { return block.getSubBlocks(); }
      @Override public @Nullable Wrap getWrap() { return block.getWrap(); }
      @Override public @Nullable Indent getIndent() { return indent; }
      @Override public @Nullable Alignment getAlignment() { return block.getAlignment(); }
      @Override public @Nullable Spacing getSpacing(@Nullable Block child1, @NotNull Block child2) { return block.getSpacing(child1, child2); }
      @Override public boolean isIncomplete() { return block.isIncomplete(); }
      @Override public boolean isLeaf() { return block.isLeaf(); }
    };
  }
}
