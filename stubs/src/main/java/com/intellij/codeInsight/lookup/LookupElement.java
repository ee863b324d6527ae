// Stand-in for the host IDE's API (not rebuilt): one item of the completion list.
package com.intellij.codeInsight.lookup;

import org.jetbrains.annotations.NotNull;

public abstract class LookupElement {
  public abstract @NotNull String getLookupString();

  public @NotNull Object getObject() {
    return this;
  }

  /** Runs when the element is accepted; nothing by default. */
  public void handleInsert(@NotNull com.intellij.codeInsight.completion.InsertionContext context) {
  }

  public void renderElement(@NotNull LookupElementPresentation presentation) {
    presentation.setItemText(getLookupString());
  }

  @Override
  public String toString() {
    return getLookupString();
  }
}
