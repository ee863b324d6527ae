// Stand-in for the host IDE's API (not rebuilt): the result of a completion request (elements whose lookup string starts with the typed prefix).
package com.intellij.codeInsight.completion;

import com.intellij.codeInsight.lookup.LookupElement;
import org.jetbrains.annotations.NotNull;

import java.util.ArrayList;
import java.util.List;

public class CompletionResultSet {
  private final String myPrefix;
  private final List<LookupElement> myElements;
  private boolean myStopped;

  public CompletionResultSet(@NotNull String prefix) { this(prefix, new ArrayList<>()); }
  private CompletionResultSet(String prefix, List<LookupElement> elements) { myPrefix = prefix; myElements = elements; }

  public @NotNull String getPrefix() { return myPrefix; }
  /**
   * Only a case-sensitive startsWith runs here; the platform's prefix matcher also accepts
   * camel-hump matches and the element's other lookup strings.
   */
  public void addElement(@NotNull LookupElement element) { if (element.getLookupString().startsWith(myPrefix)) myElements.add(element); }
  public void addAllElements(@NotNull Iterable<? extends LookupElement> elements) { for (LookupElement e : elements) addElement(e); }
  public @NotNull CompletionResultSet withPrefixMatcher(@NotNull String prefix) { return new CompletionResultSet(prefix, myElements); }
  public void stopHere() { myStopped = true; }
  public boolean isStopped() { return myStopped; }
  public @NotNull List<LookupElement> getElements() { return myElements; }
}
