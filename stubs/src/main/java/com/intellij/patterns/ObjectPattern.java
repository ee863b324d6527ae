// Stand-in for the host IDE's API (not rebuilt): patterns of an object's class and conditions (each builder call returns a new pattern).
package com.intellij.patterns;

import com.intellij.util.ProcessingContext;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.function.BiPredicate;

public abstract class ObjectPattern<T, Self extends ObjectPattern<T, Self>> implements ElementPattern<T>, Cloneable {
  protected final Class<T> myClass;
  private List<PatternCondition<? super T>> myConditions = new ArrayList<>();

  protected ObjectPattern(@NotNull Class<T> aClass) { myClass = aClass; }

  @Override public boolean accepts(@Nullable Object o) { return accepts(o, new ProcessingContext()); }

  @Override @SuppressWarnings("unchecked")
  public boolean accepts(@Nullable Object o, ProcessingContext context) {
    if (o == null || !myClass.isInstance(o)) return false;
    for (PatternCondition<? super T> c : myConditions) if (!((PatternCondition<Object>)c).accepts(o, context)) return false;
    return true;
  }

  @SuppressWarnings("unchecked")
  public @NotNull Self with(@NotNull PatternCondition<? super T> condition) {
    try {
      ObjectPattern<T, Self> copy = (ObjectPattern<T, Self>)clone();
      copy.myConditions = new ArrayList<>(myConditions);
      copy.myConditions.add(condition);
      return (Self)copy;
    }
    catch (CloneNotSupportedException e) { throw new IllegalStateException(e); }
  }

  protected @NotNull Self with(@NotNull String name, @NotNull BiPredicate<? super T, ProcessingContext> test) {
    return with(new PatternCondition<T>(name) { @Override public boolean accepts(T t, ProcessingContext context) { return test.test(t, context); } });
  }

  public @NotNull Self and(@NotNull ElementPattern<?> pattern) { return with("and", (t, c) -> pattern.accepts(t, c)); }
  public @NotNull Self andNot(@NotNull ElementPattern<?> pattern) { return with("andNot", (t, c) -> !pattern.accepts(t, c)); }
  public @NotNull Self andOr(@NotNull ElementPattern<?>... patterns) { return with("andOr", (t, c) -> Arrays.stream(patterns).anyMatch(p -> p.accepts(t, c))); }
  public @NotNull Self equalTo(@NotNull T o) { return with("equalTo", (t, c) -> o.equals(t)); }
  @SafeVarargs public final @NotNull Self oneOf(T @NotNull ... values) { return oneOf(Arrays.asList(values)); }
  public @NotNull Self oneOf(@NotNull Collection<T> values) { return with("oneOf", (t, c) -> values.contains(t)); }
  /**
   * Never matches here, not even null, since accepts rejects null first; the platform's isNull
   * matches exactly null.
   */
  public @NotNull Self isNull() { return with("isNull", (t, c) -> false); }
  public @NotNull Self notNull() { return with("notNull", (t, c) -> t != null); }

  public static class Capture<T> extends ObjectPattern<T, Capture<T>> {
    public Capture(@NotNull Class<T> aClass) { super(aClass); }
  }
}
