/*
 * Declares an empty interface y and an interface Y that exposes one Duration value.
 */
package com.intellij.platform.split.connection.y.i

import kotlin.time.Duration

/** Settings that hold timeouts. */
interface y

/** A timeout setting and its current value. */
interface Y {
  val value: Duration
}
