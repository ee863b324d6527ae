// Stand-in for the host IDE's API (not rebuilt): the formatter: rewrites the whitespace between a model's leaf blocks (indents at line breaks, spacing within lines).
package com.intellij.formatting;

import com.intellij.openapi.util.TextRange;
import com.intellij.psi.codeStyle.CodeStyleSettings;
import com.intellij.psi.codeStyle.CommonCodeStyleSettings;
import org.jetbrains.annotations.NotNull;

import java.util.ArrayList;
import java.util.List;

public final class FormatterImpl {
  private record Leaf(TextRange range, int indent, Spacing spacing) { }

  private FormatterImpl() { }

  /** Formats the whole model's document; returns its new text. */
  public static @NotNull String format(@NotNull FormattingModel model, @NotNull CodeStyleSettings settings, @NotNull CommonCodeStyleSettings.IndentOptions options) {
    // Only indents and spacings are applied here; the blocks' wraps and alignments are never read,
    // while the platform formatter honours both.
    List<Leaf> leaves = new ArrayList<>();
    Block root = model.getRootBlock();
    collect(root, indent(root, options), null, options, leaves);
    CharSequence text = model.getDocumentModel().getText();
    List<Object[]> changes = new ArrayList<>();
    int prevEnd = 0;
    for (Leaf leaf : leaves) {
      int start = leaf.range().getStartOffset();
      if (start < prevEnd) continue;
      String ws = text.subSequence(prevEnd, start).toString();
      String wanted = ws.isBlank() ? whiteSpace(ws, leaf, prevEnd == 0, settings) : null;
      if (wanted != null && !wanted.equals(ws)) changes.add(new Object[]{new TextRange(prevEnd, start), wanted});
      prevEnd = Math.max(prevEnd, leaf.range().getEndOffset());
    }
    for (int i = changes.size() - 1; i >= 0; i--) model.replaceWhiteSpace((TextRange)changes.get(i)[0], (String)changes.get(i)[1]);
    return model.getDocumentModel().getDocument().getText();
  }

  private static int indent(Block block, CommonCodeStyleSettings.IndentOptions options) {
    return block.getIndent() == null ? 0 : block.getIndent().getSpaces(options);
  }

  /** Leaves in order; the first leaf of each child but the first gets its parent's spacing to the previous child. */
  private static Spacing collect(Block block, int indent, Spacing pending, CommonCodeStyleSettings.IndentOptions options, List<Leaf> leaves) {
    List<Block> children = block.isLeaf() ? List.of() : block.getSubBlocks();
    if (children.isEmpty()) {
      leaves.add(new Leaf(block.getTextRange(), indent, pending));
      return null;
    }
    for (int i = 0; i < children.size(); i++) {
      Block child = children.get(i);
      if (i > 0) pending = block.getSpacing(children.get(i - 1), child);
      pending = collect(child, indent + indent(child, options), pending, options, leaves);
    }
    return pending;
  }

  /** The whitespace before a leaf, or null to keep what stands there. */
  private static String whiteSpace(String ws, Leaf leaf, boolean fileStart, CodeStyleSettings settings) {
    Spacing spacing = leaf.spacing();
    if (spacing != null && spacing.readOnly) return null;
    int lineFeeds = (int)ws.chars().filter(c -> c == '\n').count();
    if (spacing != null && !spacing.keepLineBreaks && spacing.minLineFeeds == 0) lineFeeds = 0;
    if (spacing != null) lineFeeds = Math.max(lineFeeds, spacing.minLineFeeds);
    if (lineFeeds > 0) {
      int keepBlank = spacing != null ? spacing.keepBlankLines : settings.KEEP_BLANK_LINES;
      // Indents are always written as spaces here, even when the indent options ask for tabs,
      // unlike the platform formatter.
      return "\n".repeat(Math.min(lineFeeds, keepBlank + 1)) + " ".repeat(leaf.indent());
    }
    if (fileStart) return ws.isEmpty() ? null : "";
    if (spacing == null) return null;
    return " ".repeat(Math.max(spacing.minSpaces, Math.min(spacing.maxSpaces, ws.length())));
  }
}
