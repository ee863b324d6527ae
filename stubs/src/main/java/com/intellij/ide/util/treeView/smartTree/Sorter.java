// Stand-in for the host IDE's API (not rebuilt): orders of a structure tree's children.
package com.intellij.ide.util.treeView.smartTree;

import org.jetbrains.annotations.NotNull;

import java.util.Comparator;

public interface Sorter {
  Sorter[] EMPTY_ARRAY = new Sorter[0];
  @NotNull Comparator<?> getComparator();
  @NotNull String getName();
  Sorter ALPHA_SORTER = new Sorter() {
    @Override public @NotNull Comparator<?> getComparator() {
      return Comparator.comparing((Object o) -> o instanceof TreeElement e && e.getPresentation().getPresentableText() != null ? e.getPresentation().getPresentableText() : String.valueOf(o), String.CASE_INSENSITIVE_ORDER);
    }
    @Override public @NotNull String getName() { return "ALPHA_COMPARATOR"; }
  };
}
