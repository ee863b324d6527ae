// Stand-in for the host IDE's API (not rebuilt): a unit of work for a merging update queue.
package com.intellij.util.ui.update;

import org.jetbrains.annotations.NotNull;

public abstract class Update implements Runnable {
  private final Object myIdentity;

  public Update(@NotNull Object identity) {
    myIdentity = identity;
  }

  public @NotNull Object getIdentity() {
    return myIdentity;
  }
}
