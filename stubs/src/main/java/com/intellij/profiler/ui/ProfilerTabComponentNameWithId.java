// Stand-in for the profiler plug-in (host, not rebuilt): call trees of profiles, its tool window and UI scope.
package com.intellij.profiler.ui;

public interface ProfilerTabComponentNameWithId {
  String getTitle();

  String getId();
}
