// Stand-in for the host IDE's API (not rebuilt): a callback that is done or rejected.
package com.intellij.openapi.util;

public class ActionCallback {
  public static final ActionCallback DONE = new ActionCallback(true);
  public static final ActionCallback REJECTED = new ActionCallback().setRejected();
  private volatile boolean myDone;
  private volatile boolean myRejected;

  public ActionCallback() {
  }

  private ActionCallback(boolean done) {
    myDone = done;
  }

  public ActionCallback setDone() {
    myDone = true;
    return this;
  }

  public ActionCallback setRejected() {
    myRejected = true;
    return this;
  }

  public boolean isRejected() {
    return myRejected;
  }

  public boolean isDone() {
    return myDone;
  }
}
