// Stand-in for the host IDE's API (not rebuilt): the debugger.
package com.intellij.xdebugger.frame;

import org.jetbrains.annotations.NotNull;

public interface XCompositeNode {
  void addChildren(@NotNull XValueChildrenList children, boolean last);

  default void tooManyChildren(int remaining) {
  }

  default void setAlreadySorted(boolean alreadySorted) {
  }

  void setErrorMessage(@NotNull String errorMessage);

  default boolean isObsolete() {
    return false;
  }
}
