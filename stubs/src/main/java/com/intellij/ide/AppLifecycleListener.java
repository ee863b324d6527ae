// Stand-in for the host IDE's API (not rebuilt): told about the application's start.
package com.intellij.ide;

import java.util.List;

public interface AppLifecycleListener {
  default void appFrameCreated(List<String> commandLineArgs) {
  }
}
