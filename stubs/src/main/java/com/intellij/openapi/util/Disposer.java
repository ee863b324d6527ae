// Stand-in for the host IDE's API (not rebuilt): the disposal tree.
package com.intellij.openapi.util;

import com.intellij.openapi.Disposable;
import org.jetbrains.annotations.NotNull;

import java.util.*;

public final class Disposer {
  private static final Map<Disposable, List<Disposable>> CHILDREN = new IdentityHashMap<>();
  private static final Map<Disposable, Disposable> PARENT = new IdentityHashMap<>();
  private static final Set<Disposable> DISPOSED = Collections.newSetFromMap(new WeakHashMap<>());

  private Disposer() {
  }

  public static @NotNull Disposable newDisposable() {
    return newDisposable("newDisposable");
  }

  public static @NotNull Disposable newDisposable(@NotNull String debugName) {
    return new Disposable() {
      @Override
      public void dispose() {
      }

      @Override
      public String toString() {
        return debugName;
      }
    };
  }

  public static @NotNull Disposable newDisposable(@NotNull Disposable parent, @NotNull String debugName) {
    Disposable d = newDisposable(debugName);
    register(parent, d);
    return d;
  }

  public static synchronized void register(@NotNull Disposable parent, @NotNull Disposable child) {
    // For a parent that is already disposed, the platform throws IncorrectOperationException and
    // not IllegalStateException. It also throws IllegalArgumentException when a disposable is
    // registered to itself, a check this stub does not make.
    if (DISPOSED.contains(parent)) {
      throw new IllegalStateException("Parent already disposed: " + parent);
    }
    Disposable old = PARENT.put(child, parent);
    if (old != null) CHILDREN.get(old).remove(child);
    CHILDREN.computeIfAbsent(parent, k -> new ArrayList<>()).add(child);
  }

  public static boolean tryRegister(@NotNull Disposable parent, @NotNull Disposable child) {
    synchronized (Disposer.class) {
      if (DISPOSED.contains(parent)) return false;
    }
    register(parent, child);
    return true;
  }

  public static synchronized boolean isDisposed(@NotNull Disposable disposable) {
    return DISPOSED.contains(disposable);
  }

  public static void dispose(@NotNull Disposable disposable) {
    List<Disposable> children;
    synchronized (Disposer.class) {
      if (!DISPOSED.add(disposable)) return;
      children = CHILDREN.remove(disposable);
      Disposable parent = PARENT.remove(disposable);
      if (parent != null && CHILDREN.containsKey(parent)) CHILDREN.get(parent).remove(disposable);
    }
    if (children != null) {
      for (int i = children.size() - 1; i >= 0; i--) {
        synchronized (Disposer.class) {
          PARENT.remove(children.get(i));
        }
        dispose(children.get(i));
      }
    }
    disposable.dispose();
  }
}
