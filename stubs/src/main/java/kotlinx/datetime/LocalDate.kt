// Stand-in for the maker's date-time library (not rebuilt; the maker's packages are not taken from the registry).
package kotlinx.datetime

/** A calendar date (ISO), kept as a java.time.LocalDate. */
class LocalDate private constructor(private val value: java.time.LocalDate) : Comparable<LocalDate> {
  /**
   * An impossible date throws java.time's DateTimeException here, not IllegalArgumentException as
   * in kotlinx-datetime.
   */
  constructor(year: Int, monthNumber: Int, dayOfMonth: Int) : this(java.time.LocalDate.of(year, monthNumber, dayOfMonth))

  val year: Int get() = value.year
  val monthNumber: Int get() = value.monthValue
  val dayOfMonth: Int get() = value.dayOfMonth

  override fun compareTo(other: LocalDate): Int = value.compareTo(other.value)
  override fun equals(other: Any?): Boolean = other is LocalDate && other.value == value
  override fun hashCode(): Int = value.hashCode()
  override fun toString(): String = value.toString()

  fun toJavaLocalDate(): java.time.LocalDate = value

}
