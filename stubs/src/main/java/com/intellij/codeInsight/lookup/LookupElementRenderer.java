// Stand-in for the host IDE's API (not rebuilt): renders a lookup element's presentation.
package com.intellij.codeInsight.lookup;

public abstract class LookupElementRenderer<T extends LookupElement> {
  public abstract void renderElement(T element, LookupElementPresentation presentation);
}
