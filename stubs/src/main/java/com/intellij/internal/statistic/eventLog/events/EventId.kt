// Stand-in for the host IDE's API (not rebuilt): usage-statistics events; a logged event is kept in the group's record.
package com.intellij.internal.statistic.eventLog.events

import com.intellij.internal.statistic.eventLog.EventLogGroup

open class EventId(val group: EventLogGroup, val eventId: String) {
  fun log() { group.record(eventId, emptyList()) }
}

class EventId1<T>(val group: EventLogGroup, val eventId: String, val field: EventField<T>) {
  fun log(value: T) { group.record(eventId, listOf(field.name to value)) }
}

class EventId2<T1, T2>(val group: EventLogGroup, val eventId: String, val field1: EventField<T1>, val field2: EventField<T2>) {
  fun log(value1: T1, value2: T2) { group.record(eventId, listOf(field1.name to value1, field2.name to value2)) }
}

class VarargEventId(val group: EventLogGroup, val eventId: String, vararg val fields: EventField<*>) {
  fun log(vararg pairs: EventPair<*>) { group.record(eventId, pairs.map { it.field.name to it.data }) }
  fun log(pairs: List<EventPair<*>>) { group.record(eventId, pairs.map { it.field.name to it.data }) }
}
