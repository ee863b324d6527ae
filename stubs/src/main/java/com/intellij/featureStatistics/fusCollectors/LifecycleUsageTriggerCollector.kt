// Stand-in for the host IDE's usage statistics (not rebuilt): IDE starts, counted in memory.
package com.intellij.featureStatistics.fusCollectors

object LifecycleUsageTriggerCollector {
  @Volatile var ideStarts = 0; private set
  fun onIdeStart() { ideStarts++ }
}
