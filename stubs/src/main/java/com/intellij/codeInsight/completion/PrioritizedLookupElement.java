// Stand-in for the host IDE's API (not rebuilt): a lookup element ranked by an explicit priority.
package com.intellij.codeInsight.completion;

import com.intellij.codeInsight.lookup.LookupElement;
import com.intellij.codeInsight.lookup.LookupElementPresentation;
import org.jetbrains.annotations.NotNull;

public final class PrioritizedLookupElement<T extends LookupElement> extends LookupElement {
  private final T myDelegate;
  private final double myPriority;

  private PrioritizedLookupElement(@NotNull T delegate, double priority) {
    myDelegate = delegate;
    myPriority = priority;
  }

  public static @NotNull LookupElement withPriority(@NotNull LookupElement element, double priority) {
    LookupElement delegate = element instanceof PrioritizedLookupElement<?> p ? p.getDelegate() : element;
    return new PrioritizedLookupElement<>(delegate, priority);
  }

  public @NotNull T getDelegate() {
    return myDelegate;
  }

  public double getPriority() {
    return myPriority;
  }

  @Override
  public @NotNull String getLookupString() {
    return myDelegate.getLookupString();
  }

  @Override
  public @NotNull Object getObject() {
    return myDelegate.getObject();
  }

  /**
   * Accepting this element runs the base empty handleInsert, not the delegate's; the IDE's
   * decorator passes insertion on to the delegate.
   */
  @Override
  public void renderElement(@NotNull LookupElementPresentation presentation) {
    myDelegate.renderElement(presentation);
  }
}
