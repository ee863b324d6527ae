// Stand-in for the host IDE's API (not rebuilt): completion of a text field from a list of items.
package com.intellij.ui;

import com.intellij.codeInsight.completion.CompletionParameters;
import com.intellij.codeInsight.completion.CompletionResultSet;
import com.intellij.codeInsight.lookup.LookupElementBuilder;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public abstract class TextFieldWithAutoCompletionListProvider<T> {
  private final List<T> myItems = new ArrayList<>();

  protected TextFieldWithAutoCompletionListProvider(Collection<T> variants) { if (variants != null) myItems.addAll(variants); }

  public void setItems(Collection<T> items) {
    myItems.clear();
    if (items != null) myItems.addAll(items);
  }

  public Collection<T> getItems(String prefix, boolean cached, CompletionParameters parameters) { return myItems; }

  protected abstract String getLookupString(T item);

  /** Offers the items whose lookup strings start with the prefix. */
  public void fillCompletionVariants(CompletionParameters parameters, String prefix, CompletionResultSet result) {
    CompletionResultSet withPrefix = result.withPrefixMatcher(prefix);
    for (T item : getItems(prefix, true, parameters)) withPrefix.addElement(LookupElementBuilder.create(item, getLookupString(item)));
  }
}
