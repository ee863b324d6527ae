package com.intellij.ide.dialog;

/** Where a shared session stands. */
public enum SessionState {
  NOT_STARTED, CONNECTING, ACTIVE, ENDED
}
