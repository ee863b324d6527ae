// Stand-in for the host IDE's API (not rebuilt): the usual fields of usage-statistics events.
package com.intellij.internal.statistic.eventLog.events

object EventFields {
  @JvmField val InputEventByMouseEvent: MouseEventField = MouseEventField("input_event")

  inline fun <reified T : Enum<*>> Enum(name: String): EnumEventField<T> = EnumEventField(name)
  @JvmStatic fun Boolean(name: String): BooleanEventField = BooleanEventField(name)
  @JvmStatic fun String(name: String, allowedValues: List<String>): StringEventField = StringEventField(name, allowedValues)
}
