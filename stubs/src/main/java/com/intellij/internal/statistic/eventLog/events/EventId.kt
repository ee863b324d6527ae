// Stand-in for the host IDE's API (not rebuilt): usage-statistics events; a logged event is kept in the group's record.
package com.intellij.internal.statistic.eventLog.events

import com.intellij.internal.statistic.eventLog.EventLogGroup
import com.intellij.openapi.project.Project

open class EventId(val group: EventLogGroup, val eventId: String) {
  fun log() { group.record(eventId, emptyList()) }

  /**
   * The project is ignored in this stub, whereas the IDE's event also records the project it was
   * logged for.
   */
  fun log(project: Project?) = log()
}

class EventId1<in T>(val group: EventLogGroup, val eventId: String, val field: EventField<@UnsafeVariance T>) {
  fun log(value: T) { group.record(eventId, listOf(field.name to value)) }

  fun log(project: Project?, value: T) = log(value)
}

class EventId2<T1, T2>(val group: EventLogGroup, val eventId: String, val field1: EventField<T1>, val field2: EventField<T2>) {
  fun log(value1: T1, value2: T2) { group.record(eventId, listOf(field1.name to value1, field2.name to value2)) }
}

class VarargEventId(val group: EventLogGroup, val eventId: String, vararg val fields: EventField<*>) {
  fun log(vararg pairs: EventPair<*>) { group.record(eventId, pairs.map { it.field.name to it.data }) }
  fun log(pairs: List<EventPair<*>>) { group.record(eventId, pairs.map { it.field.name to it.data }) }
  fun metric(pairs: List<EventPair<*>>): com.intellij.internal.statistic.beans.MetricEvent =
    com.intellij.internal.statistic.beans.MetricEvent(eventId, pairs.map { it.field.name to it.data })
}
