// Stand-in for the host IDE's remote SDK UI (not rebuilt): told when a remote SDK's data was brought up to date.
package com.intellij.remote.ui;

public interface RemoteSdkUpdatedCallback {
  void updated();
}
