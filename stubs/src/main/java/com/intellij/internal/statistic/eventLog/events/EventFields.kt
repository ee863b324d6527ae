// Stand-in for the host IDE's API (not rebuilt): the usual fields of usage-statistics events.
package com.intellij.internal.statistic.eventLog.events

object EventFields {
  @JvmField val InputEventByMouseEvent: MouseEventField = MouseEventField("input_event")

  inline fun <reified T : Enum<*>> Enum(name: String): EnumEventField<T> = EnumEventField(name)
  @JvmStatic fun Boolean(name: String): BooleanEventField = BooleanEventField(name)
  /**
   * Here the description is dropped, while the platform stores it with the field.
   */
  @JvmStatic fun Boolean(name: String, description: String?): BooleanEventField = BooleanEventField(name)
  @JvmStatic fun Int(name: String): IntEventField = IntEventField(name)
  @JvmStatic fun Int(name: String, description: String?): IntEventField = IntEventField(name)
  @JvmStatic fun RoundedInt(name: String): RoundedIntEventField = RoundedIntEventField(name)
  @JvmStatic fun RoundedInt(name: String, description: String?): RoundedIntEventField = RoundedIntEventField(name)
  @JvmStatic fun String(name: String, allowedValues: List<String>): StringEventField = StringEventField(name, allowedValues)
}
