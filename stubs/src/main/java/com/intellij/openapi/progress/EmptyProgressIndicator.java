// Stand-in for the host IDE's API (not rebuilt): a progress indicator that shows nothing and is cancelled by hand.
package com.intellij.openapi.progress;

public class EmptyProgressIndicator implements ProgressIndicator {
  private volatile boolean myCanceled;
  @Override public boolean isCanceled() { return myCanceled; }
  @Override public void cancel() { myCanceled = true; }
}
