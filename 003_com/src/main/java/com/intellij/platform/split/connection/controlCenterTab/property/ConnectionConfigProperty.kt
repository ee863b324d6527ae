/*
 * Models editable settings of the connection-config tab as text properties that turn into typed
 * entries. Plain text is the base, durations add a unit, and whole numbers are parsed to Int.
 * Subscribers receive the parsed entry, not the raw text, on each change. The factory builds
 * duration properties and subscribes the given handler at once, choosing the display unit from the
 * initial duration.
 */
package com.intellij.platform.split.connection.controlCenterTab.property

import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.IProperty
import com.jetbrains.rd.util.reactive.Property
import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration

/** A setting shown in the connection-config tab: its [name] and the text of its value; changes go to the subscribers. */
abstract class ConnectionConfigProperty<T>(val name: String, initialText: String) {
  /**
   * Kept so isDefault can compare against it and reset can restore it.
   */
  private val defaultText = initialText
  val value: IProperty<String> = Property(initialText)

  open val isDefault: Boolean get() = value.value == defaultText

  open fun reset() = value.set(defaultText)

  protected abstract fun entry(): T

  /** Calls [handler] with the new entry whenever the value (or a part of it) changes. */
  open fun subscribeOnChange(lifetime: Lifetime, handler: (T) -> Unit) {
    // Advises on change only, so the handler is not called for the initial text.
    value.change.advise(lifetime) { handler(entry()) }
  }
}

/** A duration as typed: a number in a unit. */
class DurationEntry(val value: String, val unit: DurationUnit) {
  /**
   * Null when the text is not a whole number, such as "" or "1.5". For example, "90" with SECONDS
   * gives 90 seconds.
   */
  fun toKotlinDurationOrNull(): Duration? = value.toLongOrNull()?.toDuration(unit)
}

class ConnectionConfigDurationProperty(name: String, initialText: String, initialUnit: DurationUnit) :
  ConnectionConfigProperty<DurationEntry>(name, initialText) {
  private val defaultUnit = initialUnit
  val unit: IProperty<DurationUnit> = Property(initialUnit)

  /**
   * Counts as default only when both the text and the unit equal their initial values.
   */
  override val isDefault: Boolean get() = super.isDefault && unit.value == defaultUnit

  /**
   * The unit is set first and the text second, and each change fires the handler. Subscribers may
   * therefore see the default unit paired with the old text before the final entry arrives.
   */
  override fun reset() {
    unit.set(defaultUnit)
    super.reset()
  }

  override fun entry(): DurationEntry = DurationEntry(value.value, unit.value)

  /**
   * Also listens to the unit, so switching units alone still reports a new entry.
   */
  override fun subscribeOnChange(lifetime: Lifetime, handler: (DurationEntry) -> Unit) {
    super.subscribeOnChange(lifetime, handler)
    unit.change.advise(lifetime) { handler(entry()) }
  }
}

/** A whole number with a [suffix] (its unit) shown beside it. */
class ConnectionConfigIntProperty(name: String, initialValue: Int, val suffix: String) :
  ConnectionConfigProperty<Int?>(name, initialValue.toString()) {
  /**
   * Null for empty text, non-integer text, or a number outside the Int range.
   */
  override fun entry(): Int? = value.value.toIntOrNull()
}

/**
 * Both builders subscribe onChange right after creating the property, so every later change
 * reaches it.
 */
object ConnectionPropertyFactory {
  /** A duration property, empty until set; [onChange] gets each new entry. */
  fun createDurationProperty(lifetime: Lifetime, name: String, initialUnit: DurationUnit, onChange: (DurationEntry) -> Unit) =
    ConnectionConfigDurationProperty(name, "", initialUnit).also { it.subscribeOnChange(lifetime, onChange) }

  /** A duration property holding [initialValue] in its largest whole unit (milliseconds at least). */
  fun createDurationProperty(lifetime: Lifetime, initialValue: Duration, name: String = "", onChange: (DurationEntry) -> Unit): ConnectionConfigDurationProperty {
    // Picks the largest unit that holds the value exactly and gives a positive count. For example,
    // 90 s is not whole minutes, so it shows SECONDS with "90", and 2 h shows HOURS with "2". Zero
    // and sub-second values fall back to MILLISECONDS, so 1500 ms shows "1500".
    val unit = listOf(DurationUnit.DAYS, DurationUnit.HOURS, DurationUnit.MINUTES, DurationUnit.SECONDS)
                 .firstOrNull { u -> initialValue.toLong(u).toDuration(u) == initialValue && initialValue.toLong(u) > 0 } ?: DurationUnit.MILLISECONDS
    return ConnectionConfigDurationProperty(name, initialValue.toLong(unit).toString(), unit).also { it.subscribeOnChange(lifetime, onChange) }
  }
}
