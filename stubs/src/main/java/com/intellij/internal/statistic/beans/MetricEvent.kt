// Stand-in for the host IDE's API (not rebuilt): a project metric of the usage statistics.
package com.intellij.internal.statistic.beans

data class MetricEvent(val eventId: String, val data: List<Pair<String, Any?>>)
