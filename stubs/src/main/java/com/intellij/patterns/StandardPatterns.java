// Stand-in for the host IDE's API (not rebuilt): patterns combined with or/not/and, and string patterns.
package com.intellij.patterns;

import org.jetbrains.annotations.NotNull;

import java.util.Arrays;

public class StandardPatterns {
  @SafeVarargs
  public static <E> @NotNull ElementPattern<E> or(@NotNull ElementPattern<? extends E>... patterns) {
    // Here or and not never accept null, since the Object capture rejects it before the patterns
    // run; the platform passes null on.
    return new ObjectPattern.Capture<E>((Class<E>)(Class<?>)Object.class).andOr(patterns);
  }

  @SafeVarargs
  public static <E> @NotNull ElementPattern<E> and(@NotNull ElementPattern<? extends E>... patterns) {
    ObjectPattern.Capture<E> result = new ObjectPattern.Capture<>((Class<E>)(Class<?>)Object.class);
    for (ElementPattern<? extends E> p : patterns) result = result.and(p);
    return result;
  }

  public static <E> @NotNull ElementPattern<E> not(@NotNull ElementPattern<E> pattern) {
    return new ObjectPattern.Capture<E>((Class<E>)(Class<?>)Object.class).andNot(pattern);
  }

  public static @NotNull StringPattern string() { return new StringPattern(); }
  public static <T> @NotNull ObjectPattern.Capture<T> instanceOf(@NotNull Class<T> aClass) { return new ObjectPattern.Capture<>(aClass); }
  public static @NotNull ObjectPattern.Capture<Object> object() { return new ObjectPattern.Capture<>(Object.class); }
}
