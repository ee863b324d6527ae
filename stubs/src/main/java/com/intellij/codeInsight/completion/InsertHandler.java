// Stand-in for the host IDE's API (not rebuilt): what happens when a lookup element is accepted.
package com.intellij.codeInsight.completion;

import com.intellij.codeInsight.lookup.LookupElement;

@FunctionalInterface
public interface InsertHandler<T extends LookupElement> {
  void handleInsert(InsertionContext context, T item);
}
