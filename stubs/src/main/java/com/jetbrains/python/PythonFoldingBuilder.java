// Stand-in for the Python plug-in (host, not rebuilt): folding of Python files: the bodies of functions, classes and other foldable blocks, and runs of imports.
package com.jetbrains.python;

import com.intellij.lang.ASTNode;
import com.intellij.lang.folding.FoldingBuilder;
import com.intellij.lang.folding.FoldingDescriptor;
import com.intellij.openapi.editor.Document;
import com.intellij.openapi.util.TextRange;
import com.intellij.psi.tree.IElementType;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.ArrayList;
import java.util.List;

public class PythonFoldingBuilder implements FoldingBuilder {
  @Override public FoldingDescriptor @NotNull [] buildFoldRegions(@NotNull ASTNode node, @NotNull Document document) {
    List<FoldingDescriptor> result = new ArrayList<>();
    collect(node, result);
    return result.toArray(FoldingDescriptor.EMPTY_ARRAY);
  }

  private void collect(ASTNode node, List<FoldingDescriptor> result) {
    IElementType type = node.getElementType();
    if (type == PyElementTypes.STATEMENT_LIST && node.getTreeParent() != null) {
      IElementType parentType = node.getTreeParent().getElementType();
      if (checkFoldBlocks(node, parentType) && node.getTextLength() > 0) addFold(node, result);
    }
    ASTNode child = node.getFirstChildNode();
    while (child != null) {
      if (isImport(child)) {
        ASTNode first = child, last = child;
        for (ASTNode n = child.getTreeNext(); n != null; n = n.getTreeNext()) {
          if (isImport(n)) last = n;
          else if (!n.getText().isBlank()) break;
        }
        if (first != last) {
          ASTNode keyword = first.getFirstChildNode();
          int start = keyword == null ? first.getStartOffset() : keyword.getStartOffset() + keyword.getTextLength();
          result.add(new FoldingDescriptor(first, new TextRange(start, last.getStartOffset() + last.getTextLength())));
        }
        child = last.getTreeNext();
        continue;
      }
      collect(child, result);
      child = child.getTreeNext();
    }
  }

  private static void addFold(ASTNode statementList, List<FoldingDescriptor> result) {
    ASTNode prev = statementList.getTreePrev();
    while (prev != null && prev.getText().isBlank()) prev = prev.getTreePrev();
    int start = prev != null ? prev.getStartOffset() + prev.getTextLength() : statementList.getStartOffset();
    int end = statementList.getStartOffset() + statementList.getTextLength();
    if (end > start) result.add(new FoldingDescriptor(statementList, new TextRange(start, end)));
  }

  /** Whether the body under a node of this type folds. */
  protected boolean checkFoldBlocks(@NotNull ASTNode statementList, @NotNull IElementType parentType) {
    return isFunction(parentType) || isClass(parentType) || isLanguageSpecificFoldableBlock(parentType) || PyElementTypes.PARTS.contains(parentType);
  }

  protected boolean isFunction(@Nullable IElementType elementType) { return elementType == PyElementTypes.FUNCTION_DECLARATION; }
  protected boolean isClass(@Nullable IElementType elementType) { return elementType == PyElementTypes.CLASS_DECLARATION; }
  protected boolean isImport(@NotNull ASTNode node) { return PyElementTypes.IMPORT_STATEMENTS.contains(node.getElementType()); }
  protected boolean isLanguageSpecificFoldableBlock(@NotNull IElementType elementType) { return false; }

  @Override public @Nullable String getPlaceholderText(@NotNull ASTNode node) { return isImport(node) ? "..." : ":..."; }
  /**
   * Always false here, whereas the Python plug-in collapses runs of imports by default when the
   * editor's folding setting for imports is on.
   */
  @Override public boolean isCollapsedByDefault(@NotNull ASTNode node) { return false; }
}
