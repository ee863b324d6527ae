// Stand-in for the host IDE's API (not rebuilt): the pool that reads process streams.
package com.intellij.execution.process;

public final class ProcessIOExecutorService {
  public static final java.util.concurrent.ExecutorService INSTANCE = java.util.concurrent.Executors.newCachedThreadPool(r -> {
    Thread t = new Thread(r, "Process I/O");
    t.setDaemon(true);
    return t;
  });
  private ProcessIOExecutorService() { }
}
