// Stand-in for the host IDE's API (not rebuilt): a lazily walked sequence with skip/filter/find.
package com.intellij.util.containers;

import com.intellij.openapi.util.Condition;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class JBIterable<E> implements Iterable<E> {
  private final Iterable<E> myItems;

  protected JBIterable(@NotNull Iterable<E> items) {
    myItems = items;
  }

  /**
   * Copies the source at once, as skip and filter also do; the real JBIterable reads lazily while
   * walked.
   */
  public static <E> @NotNull JBIterable<E> from(@Nullable Iterable<? extends E> items) {
    List<E> list = new ArrayList<>();
    if (items != null) for (E e : items) list.add(e);
    return new JBIterable<>(list);
  }

  @Override
  public @NotNull Iterator<E> iterator() {
    return myItems.iterator();
  }

  public @NotNull JBIterable<E> skip(int count) {
    List<E> list = toList();
    return new JBIterable<>(list.subList(Math.min(count, list.size()), list.size()));
  }

  public @NotNull JBIterable<E> filter(@NotNull Condition<? super E> condition) {
    List<E> list = new ArrayList<>();
    for (E e : myItems) if (condition.value(e)) list.add(e);
    return new JBIterable<>(list);
  }

  public @Nullable E find(@NotNull Condition<? super E> condition) {
    for (E e : myItems) if (condition.value(e)) return e;
    return null;
  }

  public @NotNull List<E> toList() {
    List<E> list = new ArrayList<>();
    for (E e : myItems) list.add(e);
    return list;
  }
}
