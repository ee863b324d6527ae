// Stand-in for the host IDE's API (not rebuilt): cancellation of a running task.
package com.intellij.openapi.progress;

import java.util.concurrent.CancellationException;

public class ProcessCanceledException extends CancellationException {
  public ProcessCanceledException() {
  }

  public ProcessCanceledException(Throwable cause) {
    initCause(cause);
  }
}
