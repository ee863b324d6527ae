// Stand-in for the host IDE's API (not rebuilt): one condition of a pattern.
package com.intellij.patterns;

import com.intellij.util.ProcessingContext;
import org.jetbrains.annotations.Nullable;

public abstract class PatternCondition<T> {
  private final String myDebugMethodName;
  public PatternCondition(@Nullable String debugMethodName) { myDebugMethodName = debugMethodName; }
  public @Nullable String getDebugMethodName() { return myDebugMethodName; }
  public abstract boolean accepts(T t, ProcessingContext context);
  @Override public String toString() { return String.valueOf(myDebugMethodName); }
}
