// Stand-in for the host IDE's API (not rebuilt): fields of usage-statistics events.
package com.intellij.internal.statistic.eventLog.events

abstract class EventField<out T>(val name: String) {
  infix fun with(data: @UnsafeVariance T): EventPair<@UnsafeVariance T> = EventPair(this, data)
}

class IntEventField(name: String) : EventField<Int>(name)
/**
 * Keeps values unrounded; the platform rounds them to powers of two.
 */
class RoundedIntEventField(name: String) : EventField<Int>(name)

class EnumEventField<T : Enum<*>>(name: String) : EventField<T>(name)
class BooleanEventField(name: String) : EventField<Boolean>(name)
class StringEventField(name: String, val allowedValues: List<String>? = null) : EventField<String?>(name)
class MouseEventField(name: String) : EventField<java.awt.event.MouseEvent?>(name)
