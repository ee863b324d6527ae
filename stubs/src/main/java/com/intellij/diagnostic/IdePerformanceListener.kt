// Stand-in for the host IDE's API (not rebuilt): told when the UI thread freezes and recovers.
package com.intellij.diagnostic

import java.nio.file.Path

interface IdePerformanceListener {
  fun uiFreezeStarted(reportDir: Path) {}
  fun uiFreezeFinished(durationMs: Long, reportDir: Path?) {}

  companion object {
    @JvmField val TOPIC = com.intellij.util.messages.Topic.create("IdePerformanceListener", IdePerformanceListener::class.java)
  }
}
