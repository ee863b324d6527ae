// Stand-in for the host IDE's API (not rebuilt): completion items with a tail.
package com.intellij.codeInsight.lookup;

import com.intellij.codeInsight.TailType;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Nothing here overrides insertion, so the tail is only stored, while the IDE types it after the
 * item.
 */
public class TailTypeDecorator<T extends LookupElement> extends LookupElement {
  private final T myDelegate;
  private final TailType myTail;
  private TailTypeDecorator(T delegate, TailType tail) { myDelegate = delegate; myTail = tail; }
  public static <T extends LookupElement> @NotNull TailTypeDecorator<T> withTail(@NotNull T element, @Nullable TailType type) { return new TailTypeDecorator<>(element, type); }
  public @NotNull T getDelegate() { return myDelegate; }
  public @Nullable TailType getTailType() { return myTail; }
  @Override public @NotNull String getLookupString() { return myDelegate.getLookupString(); }
  @Override public @NotNull Object getObject() { return myDelegate.getObject(); }
  @Override public void renderElement(@NotNull LookupElementPresentation presentation) { myDelegate.renderElement(presentation); }
}
