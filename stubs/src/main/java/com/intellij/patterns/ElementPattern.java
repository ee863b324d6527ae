// Stand-in for the host IDE's API (not rebuilt): patterns that places and objects are matched against.
package com.intellij.patterns;

import com.intellij.util.ProcessingContext;
import org.jetbrains.annotations.Nullable;

public interface ElementPattern<T> {
  boolean accepts(@Nullable Object o);
  boolean accepts(@Nullable Object o, ProcessingContext context);
}
