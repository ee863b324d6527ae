// Stand-in for the host IDE's API (not rebuilt): groups of usage-statistics events; nothing is sent anywhere, logged events are kept in memory.
package com.intellij.internal.statistic.eventLog

import com.intellij.internal.statistic.eventLog.events.EventField
import com.intellij.internal.statistic.eventLog.events.EventId
import com.intellij.internal.statistic.eventLog.events.VarargEventId
import com.intellij.internal.statistic.eventLog.events.EventId1
import com.intellij.internal.statistic.eventLog.events.EventId2
import java.util.concurrent.CopyOnWriteArrayList

class EventLogGroup(val id: String, val version: Int) {
  data class LoggedEvent(val eventId: String, val data: List<Pair<String, Any?>>)

  val logged: MutableList<LoggedEvent> = CopyOnWriteArrayList()

  fun record(eventId: String, data: List<Pair<String, Any?>>) { logged.add(LoggedEvent(eventId, data)) }

  /**
   * The description is dropped here, while the platform's group keeps it with the event.
   */
  fun registerEvent(eventId: String, description: String? = null): EventId = EventId(this, eventId)
  fun <T> registerEvent(eventId: String, field: EventField<T>, description: String? = null): EventId1<T> = EventId1(this, eventId, field)
  fun <T1, T2> registerEvent(eventId: String, field1: EventField<T1>, field2: EventField<T2>, description: String? = null): EventId2<T1, T2> =
    EventId2(this, eventId, field1, field2)
  fun registerVarargEvent(eventId: String, vararg fields: EventField<*>): VarargEventId = VarargEventId(this, eventId, *fields)
  fun registerVarargEvent(eventId: String, description: String?, vararg fields: EventField<*>): VarargEventId = VarargEventId(this, eventId, *fields)
}
