// Stand-in for the host IDE's API (not rebuilt): a field of a usage-statistics event with its value.
package com.intellij.internal.statistic.eventLog.events

data class EventPair<T>(val field: EventField<T>, val data: T)
