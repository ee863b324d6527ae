// Stand-in for the host IDE's remote SDK API (not rebuilt): interpreter and helpers paths of a remote SDK.
package com.intellij.remote;

public interface RemoteSdkPropertiesPaths {
  String getInterpreterPath();
  String getHelpersPath();
}
