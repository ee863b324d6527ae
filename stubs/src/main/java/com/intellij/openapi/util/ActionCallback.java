// Stand-in for the host IDE's API (not rebuilt): a callback that is done or rejected.
package com.intellij.openapi.util;

public class ActionCallback {
  public static final ActionCallback DONE = new ActionCallback(true);
  private volatile boolean myDone;

  public ActionCallback() {
  }

  private ActionCallback(boolean done) {
    myDone = done;
  }

  public ActionCallback setDone() {
    myDone = true;
    return this;
  }

  public boolean isDone() {
    return myDone;
  }
}
