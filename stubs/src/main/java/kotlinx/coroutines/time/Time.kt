// Stand-in for the maker's coroutines library (not rebuilt; the maker's packages are not taken from the registry).
package kotlinx.coroutines.time

import kotlinx.coroutines.CoroutineScope
import java.time.Duration

suspend fun <T> withTimeout(duration: Duration, block: suspend CoroutineScope.() -> T): T =
  kotlinx.coroutines.withTimeout(duration.toMillisCeil(), block)

/**
 * Durations beyond Long.MAX_VALUE milliseconds make toMillis throw ArithmeticException here; the
 * library caps them.
 */
private fun Duration.toMillisCeil(): Long = if (isNegative || isZero) 0 else maxOf(1, toMillis())
