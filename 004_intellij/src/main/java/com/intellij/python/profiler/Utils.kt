package com.intellij.python.profiler

import com.intellij.openapi.util.NlsSafe
import java.text.NumberFormat
import java.util.Comparator

/** Use compareFunc when neither value is null (because we consider null to be always smallest) */
fun <T> nullableComparator(compareFunc: (T, T) -> Int): Comparator<T?> =
  Comparator { o1, o2 -> when {
    o1 != null && o2 != null -> compareFunc(o1, o2)
    // A non-null value is greater than null. Two nulls compare as -1, not 0.
    o1 != null -> 1
    else -> -1  // consider null the lowest value
  }}
/**
 * This compares the extracted field, so any Comparable field, for example totalTimeMs, can order
 * the rows.
 */
fun <T, V: Comparable<V>> fieldComparator(getComparableField: (T) -> V): Comparator<T?> =
  nullableComparator { o1, o2 -> getComparableField(o1).compareTo(getComparableField(o2)) }

/**
 * A total of zero gives an Infinity or NaN result, not an exception. For example, 25 of 200 gives
 * 0.125, which formats as "12.5%".
 */
@NlsSafe
fun percent(value: Int, total: Int) : String = formatPercent(value.toDouble() / total)

@NlsSafe
fun formatPercent(percentValue: Double): String {
  // The percent instance follows the default locale and multiplies by 100.
  val numberFormat = NumberFormat.getPercentInstance()
  numberFormat.minimumFractionDigits = 1
  return numberFormat.format(percentValue)
}

/**
 * Parses a vmprof node name, relying on the known behavior of vmprof to give slightly
 * different names for nodes of different profilers based on common patterns.
 */
fun parseVmProfSampleName(name: String) : Sample {
  val parts = name.split(":")
  if (parts.size == 1) {
    // sample of C code, like "PyObject_RichCompare"
    val funname = parts[0]
    return FunctionSample(funname, null, null)
  } else if (parts.size >= 4) {
    // sample of python code, like "<sourcecodetype or sourceline>:<fn>:<lineno>:<filename>" or "<sourcecodetype or sourceline>:<fn>:<lineno>:<filename><file-extension>"
    val funname = parts[1]
    // This throws NumberFormatException if the third part is not an integer.
    val funline = parts[2].toInt()
    // A fifth part appears when the filename itself holds a colon. The split drops that colon, so
    // joining the parts does not restore it.
    val filename = if (parts.size == 5) parts[3] + parts[4] else parts[3]
    return FunctionSample(funname, funline, filename)
  }
  // Two or three parts land here, and the whole name is kept as the filename.
  LOG.warn("Unrecognized node with name '$name'")
  return FunctionSample(null, null, name)
}
