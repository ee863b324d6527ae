// Stand-in for the host IDE's API (not rebuilt): a process that can be killed rather than stopped softly.
package com.intellij.execution;

public interface KillableProcess {
  boolean canKillProcess();
  void killProcess();
}
